package renbezo.core.nativead.render.widget;

import renbezo.core.nativead.model.AdResource;

public interface TaskExecutor {


    /**
     * 广告被点击
     */
    void onClick();

    void setOnCloseListener(AdTask listener);


    void attachActivity(AdResource adData);

    void close();

}
