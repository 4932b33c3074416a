/*
 * Builds a ConfigCache from the ConfigSource content and exposes three lookups that pass straight
 * to it. adData() gets the instance through the parent's getInstance. Each lookup returns "" when
 * the cache is null.
 */
package app.core.startup.loader.sdk;

import app.core.startup.common.settings.ConfigCache;
import app.core.startup.loader.common.ConfigSource;

public class EmptyHolder extends app.ads.view.video.holder.EmptyHolder {

  public ConfigCache adData =null;

  public EmptyHolder(){
      adData = ConfigCache.sections(ConfigSource.getInstance().getContent());
    }

    public static EmptyHolder adData(){
      return (EmptyHolder) getInstance(EmptyHolder.class);
    }

    public String enabled(String key){
      if(adData==null) return "";
      return adData.getValue(key);
    }

    public String adModel(String section, String key) {
      if(adData==null) return "";
      return adData.getSectionValue(section, key);
    }

    public String adFlag(String section, boolean val){
      if(adData==null) return "";
      return adData.getFlagValue(section,val);
    }
}
