/*
 * Base class for trackers: it holds the initialization flag, the remote TrackerConfigurationData
 * and the debug flag, and gives empty default bodies for hooks such as app launch, deep links and
 * install referrers. setConfiguration stores the configuration and takes the debug flag from it.
 * The shouldTrackEventByDefault and shouldAddParamByDefault answers come from that configuration
 * and are true while none is set.
 */
package com.solrarel.clm.clm_android_ninja_base.trackers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.config.Configuration;
import com.solrarel.clm.clm_android_ninja_base.data.domain.tracker_configuration.TrackerConfigurationData;
import com.solrarel.clm.clm_android_ninja_base.listener.NinjaEvent;

import org.json.JSONException;

public abstract class Tracker
{
  /**
   * Stays false until a subclass sets it, as HydraTracker does at the end of start.
   */
  public boolean isInitialized = false;
  public TrackerConfigurationData configuration;
  /**
   * True until a non-null configuration is set; setConfiguration(null) leaves it unchanged.
   */
  public boolean debug = true;

  public String getTrackerName()
  {
    return getClass().getSimpleName();
  }

  public void onAppLaunch(Application app)
  {
  }

  public abstract void track(String eventType, NinjaEvent event) throws Exception;

  public abstract void flush();

  public void setGCMSenderId(String senderId){}

  public abstract String getTrackerIdentifier();

  public void sendError(String errorMessage, String location, String tracker, String eventType)
  {
    // The location is prefixed with the tracker name, so tracker "HydraTracker" with location
    // "track" gives "HydraTracker:track". This method takes tracker before eventType, while the
    // Ninja.trackError call takes eventType before tracker.
    Ninja.trackError(errorMessage, tracker + ":" + location, eventType, tracker);
  }

  public abstract String getKey();

  public void sendDeepLinkData(Activity activity)
  {
  }

  public void onInstallReferrerReceived(Context context, Intent intent){

  }



  public void   start(){

  }

  public void setConfiguration(TrackerConfigurationData config)
  {
    this.configuration = config;
    if (config != null){
      debug = config.shouldUseLogs();
    }
  }

  public TrackerConfigurationData getConfiguration()
  {
    return this.configuration;
  }

  public Configuration getConfigurationFromDefinition(TrackerConfigurationData config)
      throws JSONException
  {
    // Subclasses override this to return a more specific Configuration, as HydraTracker does.
    return new Configuration(config.getExtra());
  }

  public boolean shouldTrackEventByDefault()
      throws Exception
  {
    // Without a configuration, both this and shouldAddParamByDefault default to true.
    if (this.configuration != null) {
      return this.configuration.shouldByDefaultTrackEvent();
    }
    return true;
  }

  public boolean shouldAddParamByDefault() throws Exception
  {
    if (this.configuration != null) {
      return this.configuration.shouldByDefaultUseParameter();
    }
    return true;
  }

  public boolean isInitialized(){
    return isInitialized;
  }
}
