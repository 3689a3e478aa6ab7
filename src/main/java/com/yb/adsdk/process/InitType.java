package com.yb.adsdk.process;

/**
 * The start-up steps in the order InitStepRunner runs them: the first two on the init screen, the
 * rest once the game activity calls InitUtils.needActivityInit.
 */
public enum InitType {
    PermissionChecker,
    Enter,
    Splash,
    AntiAddict
}
