/*
 * Maps an analytics config name to its assets folder.
 */
package app.analytics.core.config.holder;

import app.ads.view.video.holder.EmptyHolder;

/**
 * assets 中统计配置的位置
 */
public class AssetConfig extends EmptyHolder {

    public static AssetConfig getInstance() {
        return (AssetConfig) getInstance(AssetConfig.class);
    }

    /**
     * 配置名即 assets 中的目录名
     */
    public String resolve(String name) {
        // Null maps to "", which the module's xml asset reader treats as the assets root.
        return name == null ? "" : name;
    }
}
