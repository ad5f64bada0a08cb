/*
 * Exposes a shared ExecutorFactory. The default factory builds pools with a fixed thread count
 * whose idle threads exit after 60 seconds.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {
	private static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();
	private static volatile ExecutorFactory     factory = defaultFactory;
	
	public static ExecutorFactory getFactory() {
		return factory;
	}
	
	private static class DefaultExecutorFactory implements ExecutorFactory {
		public ExecutorService newExecutor(int priority, ThreadFactory factory, ExecutorConfig config) {
			
			// priority is used as both the core and the maximum pool size. With an unbounded
			// queue, extra tasks wait instead of adding threads, so createExecutor's value of 1
			// gives one thread that runs tasks in submission order.
			ThreadPoolExecutor tpe = new ThreadPoolExecutor(priority, priority, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory);
			tpe.allowCoreThreadTimeOut(true);
			// The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize the pool.
			return Executors.unconfigurableExecutorService(tpe);
		}
		
		@Override
		public ExecutorService createExecutor(ThreadFactory threadFactory, ExecutorConfig config) {
			return newExecutor(1, threadFactory, config);
		}
	}
	
}
