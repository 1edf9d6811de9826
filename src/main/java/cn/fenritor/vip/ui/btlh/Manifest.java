package cn.fenritor.vip.ui.btlh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission names this app declares, under its own package prefix.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.fenritor.vip.ui.btlh.permission.JPUSH_MESSAGE";
    }
}
