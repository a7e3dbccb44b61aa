/*
 * Holds one named HTML template and handles its %%token%% placeholders. getTemplateTokens finds
 * the placeholder names, and replaceTokenWithData rewrites the stored HTML in place, so a loaded
 * template can be filled only once.
 */
package com.tds.AndAppCMS.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HTMLTemplate {

	private String m_sTemplateName;
	private String m_sHtmlString;
	
	public String getTemplateName() {
		return m_sTemplateName;
	}
	
	public void setTemplateName(String m_sTemplateName) {
		this.m_sTemplateName = m_sTemplateName;
	}
	
	public String getHtmlString() {
		return m_sHtmlString;
	}
	
	public void setHtmlString(String m_sHtmlString) {
		this.m_sHtmlString = m_sHtmlString;
	}
	
	public List<String> getTemplateTokens() {
		List<String> tags = new ArrayList<String>();
		
		int nPosistionOfFirstTag =  0;
		int nPosistionOfSecondTag = 0;
		
		// Example: in "a%%title%%b" the delimiters are at 1 and 8, so the substring 1..10 is
		// "%%title%%", and trimming two characters from each end gives "title".
		nPosistionOfFirstTag = getHtmlString().indexOf("%%", nPosistionOfFirstTag);
		while(nPosistionOfFirstTag != -1) {
			nPosistionOfSecondTag = getHtmlString().indexOf("%%", nPosistionOfFirstTag + 2); 
			String sTag = getHtmlString().subSequence(nPosistionOfFirstTag, nPosistionOfSecondTag + 2).toString(); 
			sTag = sTag.substring(2, sTag.length()-2);
			Log.v("TemplateParser","Found Tag: " + sTag);
			tags.add(sTag);
			
			// The scan resumes after the closing delimiter, so the text between two placeholders
			// is never read as a token; a repeated token appears in the list twice.
			nPosistionOfFirstTag =  getHtmlString().indexOf("%%", nPosistionOfSecondTag + 2);
		}
		

		
		return tags;
		
	}
	
	public boolean hasTemplateToken(String sToken) {
		List<String> sTokens = getTemplateTokens();
		return sTokens.contains(sToken);		
	}
	
	public void replaceTokenWithData(String sToken, String sData) {
		// Empty data becomes an HTML comment naming the token, so the page never shows a raw
		// %%token%%.
		if(sData.length() == 0) {
			sData= "<!-- "+sToken+" is empty -->";
		}
		
		sData = sData.replace("\r\n","<br />");
		
		this.m_sHtmlString = this.m_sHtmlString.replace("%%"+sToken+"%%",sData);
	}

}
