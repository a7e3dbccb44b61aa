/*
 * Display modes that choose which template file variant is loaded.
 */
package com.tds.AndAppCMS.models;

public enum EntityDisplayType { Standalone, Inline, Container, Root, Info };
