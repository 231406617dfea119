/*
 * Names the three stream kinds a value can be: event, error or survey.
 */
package com.solrarel.clm.clm_android_ninja_base.config;

public enum StreamType { 
	EVENT, ERROR, SURVEY 
	}
