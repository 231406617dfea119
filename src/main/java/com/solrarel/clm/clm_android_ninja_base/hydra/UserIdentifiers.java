/*
 * Derives the current session identity from the saved session cookie and writes the updated cookie
 * back, all inside the constructor, so each new instance is one session tick. The cookie joins
 * five values with dashes: the long session id, the long session counter, the session id, the
 * session counter and the expiry in millis. An unexpired session keeps its ids and bumps its
 * counter. An expired one keeps the long session, bumps the long counter and starts a new session
 * at 1.
 */
package com.solrarel.clm.clm_android_ninja_base.hydra;

import android.text.TextUtils;

import com.solrarel.clm.clm_android_ninja_base.preferences.PreferencesManager;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserIdentifiers {

    public static final Pattern SESSION_PATTERN = Pattern.compile("([a-z0-9]+)\\-([0-9]+)\\-([a-z0-9]+)\\-([0-9]+)\\-([0-9]+)\\-?(.*)?"); //regular expression pattern to get groups from last session string

    public String session;
    public String sessionLong;
    public SecureRandom random;
    public final long startTimeMillis;
    public Long sessionCounter;
    public Long sessionLongCounter;
    public Long expiryTime;

    public UserIdentifiers() {
        this.random = new SecureRandom();
        this.startTimeMillis = System.currentTimeMillis();
        String cookie = PreferencesManager.getSessionValue();
        if(!TextUtils.isEmpty(cookie)){
            Matcher matcher = SESSION_PATTERN.matcher(cookie);
            if (matcher.matches()){
                this.sessionLong = matcher.group(1);
                this.sessionLongCounter = Long.valueOf(matcher.group(2));
                this.session = matcher.group(3);
                this.sessionCounter = Long.valueOf(matcher.group(4));
                this.expiryTime = Long.valueOf(matcher.group(5));
                // Example: the saved value abc-2-def-5-1000 read at time 500 gives session counter
                // 6. Read at time 2000, it gives long counter 3, a new session id and session
                // counter 1.
                if( this.expiryTime > this.startTimeMillis ){
                    this.sessionCounter++;
                } else {
                    this.sessionLongCounter++;
                    this.session = this.generateId();
                    this.sessionCounter = 1L;
                }
            } else {
                this.session = this.sessionLong = this.generateId();
                this.sessionLongCounter = this.sessionCounter = 1L;
            }
        } else {
            this.session = this.sessionLong = this.generateId();
            this.sessionLongCounter = this.sessionCounter = 1L;
        }
        // Expiry always moves to ten minutes after this construction, whichever branch ran.
        expiryTime = startTimeMillis + (10*60*1000);
        PreferencesManager.saveCookie(sessionLong+"-"+sessionLongCounter+"-"+session+"-"+sessionCounter+"-"+expiryTime);
    }

    public final String generateId(){
        // Integer.toHexString prints negative ints as unsigned, so the id is lowercase hex with an
        // x and never contains a dash that would break the cookie pattern.
        return (Long.toHexString(System.currentTimeMillis())+"x")+Integer.toHexString(random.nextInt());
    }

    public long getCurrentTimeMillis() {
        return startTimeMillis;
    }

    public String getSession() {
        return session;
    }

    public Long getSessionCounter() {
        return sessionCounter;
    }

    public String getSessionLong() {
        return sessionLong;
    }

    public Long getSessionLongCounter() {
        return sessionLongCounter;
    }
}
