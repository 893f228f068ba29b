/*
 * Process-wide hub that turns raw StrictMode violation objects into ViolationError values and
 * passes them to a single registered observer. detect converts through the SDK-selected
 * VersionedViolationConverter, while dispatchError forwards an error that is already built. Both
 * read the observer once into a local, so a setObserver call made meanwhile cannot swap it inside
 * a queued task. Neither does anything while no observer is set.
 */
package com.taobao.monitor.olympic.plugins.violation;

import com.taobao.monitor.olympic.plugins.violation.convert.VersionedViolationConverter;

import app.perf.policy.ViolationError;
import app.perf.policy.log.Logger;

import java.util.concurrent.Executor;

public class ViolationSubject {

    private final VersionedViolationConverter detector = new VersionedViolationConverter();

    private ViolationObserver observer;

    private Executor executor;

    private ViolationSubject(){}

    /**
     * Holder idiom: INSTANCE is created lazily and thread-safely on the first getInstance call, by
     * the JVM's class initialization rules.
     */
    private static class InstanceHolder {
        private static ViolationSubject INSTANCE = new ViolationSubject();
    }

    public static ViolationSubject getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public void setObserver(ViolationObserver observer) {
        this.observer = observer;
    }

    public void detect(Object obj){
        final ViolationObserver currentObserver = observer;
        if(currentObserver != null){
            execute(new Runnable() {
                @Override
                public void run() {
                    // A null result, as from the converter used below Android 6, means nothing is
                    // reported.
                    ViolationError error = detector.convert(obj);
                    Logger.debug("ViolationSubject",error);
                    if(error != null){
                        currentObserver.onViolation(error);
                    }
                }
            });
        }
    }

    public void dispatchError(ViolationError violationError) {
        Logger.debug("ViolationSubject",violationError);
        final ViolationObserver currentObserver = observer;
        if(violationError != null && currentObserver != null){
            execute(new Runnable() {
                @Override
                public void run() {
                    currentObserver.onViolation(violationError);
                }
            });
        }
    }

    /**
     * Runs the task on the caller's thread when executor is null and hands it to the executor
     * otherwise; the field is read once into a local.
     */
    private void execute(Runnable runnable){
        Executor currentExecutor = executor;
        if(currentExecutor == null){
            runnable.run();
        } else {
            currentExecutor.execute(runnable);
        }
    }

    public interface ViolationObserver{

        void onViolation(ViolationError error);

    }

}
