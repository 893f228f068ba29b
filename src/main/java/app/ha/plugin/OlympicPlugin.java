/*
 * Starts, once per instance, a monitor that turns policy violations into error reports. start
 * requires a context. startOlympic stores that context in the monitor's Global singleton and
 * registers an observer that converts each ViolationError into a BizErrorModule and sends it. It
 * then applies thread, VM and custom violation policies through their builders, so the observer is
 * in place before any policy is active.
 */
package app.ha.plugin;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ha.adapter.Plugin;
import app.perf.policy.PolicyApplier;
import app.perf.policy.ThreadPolicyCompat;
import app.perf.policy.VmPolicyCompat;
import app.perf.policy.ViolationError;
import app.perf.policy.log.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class OlympicPlugin implements com.alibaba.ha.protocol.AliHaPlugin {

    /**
     * The flag is set before startOlympic runs. If startOlympic throws, the exception is logged
     * with only its message, the flag stays true, and later start calls do nothing.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public String getName() {
        return Plugin.olympic.name();
    }

    @Override
    public void start(com.alibaba.ha.protocol.AliHaParam param) {
        Context context = param.context;
        if (context == null) {
            Log.i("AliHaAdapter", "init olympic failed. context is null.");
            return;
        }

        try {
            if (initialized.compareAndSet(false, true)) {
                startOlympic(context);
            }
        } catch (Exception e) {
            Log.i("AliHaAdapter", "init olympic exception. " + e.getMessage());
        }
    }

    private void startOlympic(Context context) {
		//初始化
		com.taobao.monitor.olympic.common.Global.instance().setContext(context);
		//自定义拦截回调
		com.taobao.monitor.olympic.plugins.violation.ViolationSubject.getInstance().setObserver(new com.taobao.monitor.olympic.plugins.violation.ViolationSubject.ViolationObserver() {
			@Override
			public void onViolation(ViolationError error) {
				Context context = com.taobao.monitor.olympic.common.Global.instance().context();
				com.alibaba.ha.bizerrorreporter.module.BizErrorModule bizError = buildBizError(error);
				com.alibaba.ha.bizerrorreporter.BizErrorReporter.getInstance().send(context, bizError);
			}

            // With neither a throwable nor stack text, the report aggregates by content; otherwise
            // it aggregates by stack.
            private com.alibaba.ha.bizerrorreporter.module.BizErrorModule buildBizError(ViolationError error) {
                com.alibaba.ha.bizerrorreporter.module.BizErrorModule bizError = new com.alibaba.ha.bizerrorreporter.module.BizErrorModule();
                bizError.businessType = error.getType();
                bizError.m = mapErrorType(error.getType());

                Throwable throwable = error.getThrowable();
                String stack = error.getStackTrace();
                if (throwable == null && TextUtils.isEmpty(stack)) {
                    bizError.aggregationType = com.alibaba.ha.bizerrorreporter.module.AggregationType.CONTENT;
                } else {
                    bizError.aggregationType = com.alibaba.ha.bizerrorreporter.module.AggregationType.STACK;
                }

                // For example, type HA_MEM_LEAK at uptime 123456 ms gives the id
                // HA_MEM_LEAK123456. Two violations of one type in the same millisecond share an
                // id.
                bizError.exceptionId = bizError.businessType + SystemClock.uptimeMillis();
                bizError.exceptionCode = formatMessage(error);
                // With a throwable present, exceptionDetail stays unset and the throwable carries the trace.
                if (throwable == null) {
                    bizError.exceptionDetail = extractStack(error);
                }
                bizError.throwable = throwable;
                bizError.thread = null;
                bizError.exceptionVersion = "1.0.0";
                bizError.exceptionArg1 = "arg1";
                bizError.exceptionArg2 = "arg2";
                bizError.exceptionArg3 = "arg3";
                return bizError;
            }

            // Masks what follows "UID". It keeps the text before the character preceding "UID",
            // inserts " UID XXXXX ", and resumes nine characters after the start of "UID". For
            // "pid 7 UID 10123 x" the index is 6, so the result is "pid 7" + " UID XXXXX " + " x".
            private String formatMessage(ViolationError error) {
			    String message = error.getExceptionMessage();
                if (message != null) {
                    int index = message.indexOf("UID");
                    if (index != -1) {
                        try {
                            // If "UID" opens the message, or fewer than nine characters remain
                            // from its start, substring throws. The exception is logged and the
                            // unmasked message is returned.
                            message = message.substring(0, index - 1) + " UID XXXXX " + message.substring(index + 9);
                        } catch (Exception e) {
                            Logger.logThrowable(e);
                        }
                    }
                }

                return message;
            }

            // Runs only when there is no throwable. It falls back to the violation's message when
            // the stack text is null or empty.
            private String extractStack(ViolationError error) {
			    String stack = error.getStackTrace();
			    if (TextUtils.isEmpty(stack)) {
			        stack = error.getMessage();
                }
			    return stack;
            }

            // 逆向匹配规则
            private int mapErrorType(String originType) {
                switch (originType) {
                    case "HA_MEM_LEAK":
                        return 4;
                    case "HA_MAIN_THREAD_BLOCK":
                        return 5;
                    case "HA_BIG_BITMAP":
                        return 7;
                    case "HA_RESOURCE_LEAK":
                        return 9;
                    case "HA_MAIN_THREAD_IO":
                        return 6;
                    case "HA_SECURITY_GUARD":
                        return 11;
                }
                return 0;
            }
		});

		// The three policy steps run in order: thread, VM, then the custom holder. An exception in
		// any step skips the remaining steps and is caught and logged by start.
		ThreadPolicyCompat.ThreadPolicyWrapper.ThreadPolicyBuilder threadPolicyBuilder = new ThreadPolicyCompat.ThreadPolicyWrapper.ThreadPolicyBuilder();
		threadPolicyBuilder.withCustomSlowCalls();
		threadPolicyBuilder.withNetwork();
		threadPolicyBuilder.withResourceMismatches();
		threadPolicyBuilder.withUnbufferedIo();

		ThreadPolicyCompat.apply(threadPolicyBuilder.build());

		VmPolicyCompat.VmPolicyWrapper.VmPolicyBuilder vmPolicyBuilder = new VmPolicyCompat.VmPolicyWrapper.VmPolicyBuilder();
        vmPolicyBuilder.withNonSdkApiUsage();
        vmPolicyBuilder.withContentUriWithoutPermission();
        vmPolicyBuilder.withLeakedClosableObjects();
        vmPolicyBuilder.withLeakedRegistrationObjects();
        vmPolicyBuilder.withLeakedSqlLiteObjects();

        VmPolicyCompat.apply(vmPolicyBuilder.build());

		PolicyApplier.PolicyHolder.PolicyHolderBuilder policyHolderBuilder = new PolicyApplier.PolicyHolder.PolicyHolderBuilder();
		policyHolderBuilder.withActivityLeak();
		policyHolderBuilder.withFlag128();
		policyHolderBuilder.withMainBlocked();
		policyHolderBuilder.withMultiService();
		policyHolderBuilder.withMultiReceiver();
		policyHolderBuilder.withOverBitmap();

		PolicyApplier.apply(policyHolderBuilder.build());
	}
}
