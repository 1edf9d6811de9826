package cn.fenritor.vip.ui.btlh;

import android.app.Application;

import org.xutils.x;

public class App extends Application {

    /** The running application, for the static helpers (x.app() keeps the first one only). */
    public static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        x.Ext.init(this);
    }
}
