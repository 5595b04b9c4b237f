package base;

/**
 * A screen that lets an ad banner hook its resume, pause and destroy calls.
 */
public interface AdLifecycleHost {

    interface LifecycleAction {
        void run();
    }

    void addOnResume(LifecycleAction action);

    void addOnPause(LifecycleAction action);

    void addOnDestroy(LifecycleAction action);
}
