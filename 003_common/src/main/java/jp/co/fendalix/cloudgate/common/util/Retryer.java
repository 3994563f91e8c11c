package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Throwables;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import org.joda.time.Period;

/**
 * An interface to enable a call to be retried with a configurable backoff policy
 * and retry condition.
 *
 */
public interface Retryer<R>
{
    /**
     * Call a <code>Callable</code> task with retry.
     *
     * @param retryableTask
     *            - a task that will be retried on failure, the exception thrown
     *            by this task, if any, will be propagated if it matches the
     *            specified throw condition.
     *
     * @return The result of the task invocation
     *
     * @throws Exception
     *             - any exception caused by the retryable task if the
     *             throwCondition returns true
     */
    public R callWithRetry(Callable<R> retryableTask) throws Exception;

    /**
     * Create a retryable proxy for the specified target object that implements
     * the specified interface.
     *
     * @param target
     *            - the target object to invoke
     * @param interfaceType
     *            - the interface type that the target object implements
     *
     * @return A dynamic proxy object that wraps the target object and
     *         automatically retry the call when specified criteria are met.
     */
    public R newProxy(R target, Class<R> interfaceType);

    /**
     * Builder used to create an instance of Retryer which is used to
     * execute code with retry logic.
     */
    public static class Builder<R>
    {
        /**
         * With these defaults a built Retryer calls the task once and returns or throws its
         * outcome unchanged.
         */
        private static final Period DEFAULT_INTERVAL = new Period(0);
        private static final int DEFAULT_TIMES = 0;
        private static final float DEFAULT_BACKOFF = 1;

        private Period interval = DEFAULT_INTERVAL;
        private int times = DEFAULT_TIMES;
        private float backoff = DEFAULT_BACKOFF;

        private Predicate<Exception> throwCondition = Predicates.alwaysFalse();
        private Predicate<R> returnCondition = Predicates.alwaysFalse();

        /**
         * Build a <code>Retryer</code> instance.
         */
        public Retryer<R> build()
        {
            return new RetryerImpl<R>(this);
        }

        /**
         * Set the initial retry interval.
         * The default is 0 (retry right away).
         *
         * @param interval the initial retry interval.
         */
        public Builder<R> interval(Period interval)
        {
            Preconditions.checkNotNull(interval);
            this.interval = interval;
            return this;
        }

        /**
         * Set the retry count. The default is 0 (no retry).
         * @param times the total number of retries.
         */
        public Builder<R> times(int times)
        {
            // times counts retries after the first call. For example, times(3) allows up to 4
            // calls.
            Preconditions.checkArgument(times >= 0);
            this.times = times;
            return this;
        }

        /**
         * Set the backoff coefficient. The default is 1 (no backoff).
         * @param backoff backoff coefficient by which the retry interval will be increased.
         */
        public Builder<R> backoff(float backoff)
        {
            // backoff of at least 1 means the wait between attempts never shrinks.
            Preconditions.checkArgument(backoff >= 1);
            this.backoff = backoff;
            return this;
        }

        /**
         * Set a throwCondition Predicate that returns true if the given
         * exception should trigger a retry. The default is Predicates.alwaysFalse().
         * @param throwCondition the throw condition.
         */
        public Builder<R> whenThrow(Predicate<Exception> throwCondition)
        {
            Preconditions.checkNotNull(throwCondition);
            this.throwCondition = throwCondition;
            return this;
        }

        /**
         * Set a returnCondition predicate that returns true if the given result
         * should trigger a retry. The default is Predicates.alwaysFalse().
         * @param returnCondition the return condition.
         */
        public Builder<R> whenReturn(Predicate<R> returnCondition)
        {
            Preconditions.checkNotNull(returnCondition);
            this.returnCondition = returnCondition;
            return this;
        }

        /**
         * <code>Retryer</code> implementation.
         */
        private static final class RetryerImpl<R> implements Retryer<R>
        {
            private final Period interval;
            private final int times;
            private final float backoff;
            private final Predicate<Exception> throwCondition;
            private final Predicate<R> returnCondition;

            /**
             * Builder values are copied here, so changing the builder afterwards does not affect
             * Retryers already built.
             */
            private RetryerImpl(Builder<R> builder)
            {
                this.interval = builder.interval;
                this.times = builder.times;
                this.backoff = builder.backoff;
                this.throwCondition = builder.throwCondition;
                this.returnCondition = builder.returnCondition;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public R callWithRetry(Callable<R> retryableTask) throws Exception
            {
                // A fresh task per call gives every call its own full retry count and starting
                // interval.
                return new RetryableTask(retryableTask).call();
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public R newProxy(R target, Class<R> interfaceType)
            {
                Preconditions.checkNotNull(target);
                Preconditions.checkNotNull(interfaceType);

                // Every method called through the proxy is retried under the same conditions,
                // including equals, hashCode and toString.
                return newProxy(interfaceType,
                                new RetryableInvocationHandler(target));
            }

            private static <R> R newProxy(Class<R> interfaceType, InvocationHandler handler)
            {
                // interfaceType must be an interface, or Proxy throws IllegalArgumentException.
                Object o = Proxy.newProxyInstance(interfaceType.getClassLoader(),
                                                  new Class[] { interfaceType },
                                                  handler);

                return interfaceType.cast(o);
            }

            /**
             * Callable wrapper responsible for invoking the target handler with retry logic.
             */
            private final class RetryableTask implements Callable<R>
            {
                private final Callable<R> callable;

                private long   currentInterval;
                private int    timesLeft;

                public RetryableTask(Callable<R> callable)
                {
                    this.callable = callable;
                    // Joda's toStandardDuration throws for periods with months or years, so the
                    // interval may only use weeks and smaller fields.
                    this.currentInterval = interval.toStandardDuration().getMillis();
                    this.timesLeft = times;
                }

                /**
                 * <code>Callable</code> implementation of the handler.
                 */
                @Override
                public R call() throws Exception
                {
                    try
                    {
                        R result = callable.call();

                        // Exhaustion is checked first, so once retries run out the last result is
                        // returned even when returnCondition still asks for a retry.
                        if (isExhausted() || !returnCondition.apply(result))
                        { // Out of retry or condition not met, return normally
                            return result;
                        }
                        else
                        {
                            // retry() runs inside this try, so an exception from a later attempt
                            // also reaches this frame's catch. throwCondition may therefore see
                            // the same exception more than once. Since timesLeft is shared, it is
                            // rethrown once exhausted.
                            return retry();
                        }
                    }
                    catch (Exception e)
                    {
                        // Only Exceptions are caught here; Errors always propagate without a
                        // retry.
                        if (!isExhausted() && throwCondition.apply(e))
                        { // Retry if condition is met and there is another retry
                            return retry();
                        }
                        else
                        {
                            throw e; // Rethrow the exception
                        }
                    }
                }

                private R retry() throws Exception
                {
                    // The first retry waits the initial interval. For example, with 100 ms,
                    // backoff 2 and times 3, the waits are 100, 200 and 400 ms. An interrupt
                    // during the sleep throws InterruptedException, which goes through the same
                    // throwCondition check.
                    Thread.sleep(currentInterval);

                    timesLeft--;

                    // The cast truncates, so 100 ms with backoff 1.5 becomes 150 ms, and 1 ms with
                    // backoff 1.5 stays 1 ms.
                    currentInterval = (long)(currentInterval * backoff);

                    // Each retry nests one call deeper, so stack depth grows with times.
                    return call();
                }

                private boolean isExhausted()
                {
                    // timesLeft counts down from times to 0, so times 0 is exhausted at the first
                    // check.
                    return timesLeft == 0;
                }
            }/*END inner class RetryableTask*/

            /**
             * Reflection wrapper responsible for invoking the target handler
             * with retry logic.
             */
            private final class RetryableInvocationHandler implements InvocationHandler
            {
                private final Object target;

                public RetryableInvocationHandler(Object target)
                {
                    this.target = target;
                }

                @Override
                public R invoke(final Object proxy,
                                final Method method,
                                final Object[] args) throws Exception
                {
                    Callable<R> task = new Callable<R>()
                    {
                        @SuppressWarnings("unchecked")
                        @Override
                        public R call() throws Exception
                        {
                            try
                            {
                                // args is null for methods without parameters, which Method.invoke
                                // accepts.
                                return (R)method.invoke(target, args);
                            }
                            catch (InvocationTargetException e)
                            {
                                //propagate the cause if it is an Exception
                                Throwables.propagateIfPossible(e.getCause(), Exception.class);
                                // Reached only when the cause is neither an Exception nor an
                                // Error, so throwCondition normally sees the target's own
                                // exception, never the wrapper.
                                throw e; // Just in case
                            }
                        }
                    };

                    // Each proxied call goes through callWithRetry separately and so gets its own
                    // retry count.
                    return callWithRetry(task);
                }
            }/*END inner class RetryableInvocationHandler*/
        }/*END inner class RetryerImpl*/
    }/*END inner class Builder*/
}
