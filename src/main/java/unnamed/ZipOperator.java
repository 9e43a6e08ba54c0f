/*
 * Zips several observables into one stream. Once every source has a value buffered, the zipper
 * combines the head values into one result for the child, within the child's requested count. In
 * call, ZipSubscriber receives the array of sources and starts ZipProducer. ZipRequestProducer
 * collects the child's demand and triggers draining. ZipProducer owns one buffering
 * InnerSubscriber per source and runs the drain loop. The child completes as soon as any queue
 * shows its completion marker at the head.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;

public final class ZipOperator<R> implements Observable2.Operator<R, Observable<?>[]>
{
	public final Invoker<? extends R> zipper;

	public ZipOperator(Invoker<? extends R> p_zipper)
	{
		this.zipper = p_zipper;
	}

	@Override
	public ListObserver<? super Observable[]> call(ListObserver<? super R> p_child)
	{
		// Both the request producer and the subscriber share one ZipProducer. Adding the
		// subscriber to the child lets unsubscribing reach it, and setProducer routes the child's
		// demand to onTick.
		final ZipProducer<R> zipProducer = new ZipProducer<>(p_child, this.zipper);
		final ZipRequestProducer<R> requestProducer = new ZipRequestProducer<>(zipProducer);
		final ZipSubscriber p_op = new ZipSubscriber(p_child, zipProducer, requestProducer);
		p_child.add(p_op);
		p_child.setProducer(requestProducer);
		return p_op;
	}

	/**
	 * Its own AtomicLong value serves as the drain work counter. A nonzero value means a drain
	 * loop is already running, and each extra count is pending work that loop must recheck.
	 */
	public static final class ZipProducer<R> extends AtomicLong
	{

		public final ResultCallback<? super R> child;
		public final Invoker<? extends R> zipper;
		public final ParentResource compositeSubscription = new ParentResource();
		/**
		 * Number of emitted values after which every source is asked for more. For example, a SIZE
		 * of 128 would give 89, since the int cast truncates 89.6.
		 */
		public static final int REQUEST_THRESHOLD = (int)(ValueQueue.SIZE * 0.7);
		public int emitted = 0;
		public volatile Object[] innerSubscribers;
		public AtomicLong requested;

		public ZipProducer(ListObserver<? super R> p_child, Invoker<? extends R> p_zipper)
		{
			this.child = p_child;
			this.zipper = p_zipper;
			p_child.add(this.compositeSubscription);
		}

		@SuppressWarnings("unchecked")
		public void start(Observable2[] p_os, AtomicLong p_requested)
		{
			// Inner subscribers are all created and registered before the volatile array is
			// published, and requested is set before that write. So any drain that sees the array
			// also sees requested, and sources are subscribed only afterwards.
			final Object[] innerSubscribers = new Object[p_os.length];

			for (int i = 0; i < p_os.length; i++)
			{
				InnerSubscriber s = new InnerSubscriber();
				innerSubscribers[i] = s;
				this.compositeSubscription.add(s);
			}
			this.requested = p_requested;
			this.innerSubscribers = innerSubscribers;
			for (int i = 0; i < p_os.length; i++)
			{
				p_os[i].subscribe((InnerSubscriber)innerSubscribers[i]);
			}
		}

		public void drain()
		{
			Object[] innerSubscribers = this.innerSubscribers;
			if (innerSubscribers == null)
			{
				return;
			}

			// only the first caller drains; later callers just signal more work
			if (getAndIncrement() == 0)
			{
				drain2();
			}
		}

        private void drain2()
        {
            final Object[] innerSubscribers = this.innerSubscribers;
            final int length = innerSubscribers.length;
            final ResultCallback<? super R> child = this.child;
            final AtomicLong requested = this.requested;

            for (;;)
            {
                // Each pass peeks every head without removing it. Values are polled only after a
                // result is emitted, so a source with no value yet holds the others' heads in
                // place.
                final Object[] vs = new Object[length];
                boolean allHaveValues = true;
                for (int i = 0; i < length; i++)
                {
                    final InnerSubscriber is = (InnerSubscriber)innerSubscribers[i];
                    final ValueQueue q = is.buffer;
                    final Object value = q.peek();

                    if (value == null)
                    {
                        allHaveValues = false;
                    }
                    else
                    {
                        // A completion marker at the head of any queue ends the zip, even if other
                        // queues still hold values.
                        if (q.isCompleted(value))
                        {
                            child.onComplete();
                            this.compositeSubscription.unsubscribe();
                            return;
                        }
                        vs[i] = q.getValue(value);
                    }
                }

                // if requested > 0 and all have values
                if (requested.get() > 0 && allHaveValues)
                {
                    try
                    {
                        child.onNext(this.zipper.invoke(vs));
                        requested.decrementAndGet();
                        emitted++;
                    }
                    catch (Throwable error)
                    {
                        ErrorLogger.throwOrReport(error, child, vs);
                        return;
                    }

                    // now remove from each queue
                    for (final Object a : innerSubscribers)
                    {
                    	final InnerSubscriber is = (InnerSubscriber)a;
                    	final ValueQueue q = is.buffer;
                        // The new head is checked right after polling, so a source that completed
                        // after its last value ends the zip without another pass.
                        q.poll();

                        // check for completion after poll
                        if (q.isCompleted(q.peek()))
                        {
                            child.onComplete();
                            this.compositeSubscription.unsubscribe();
                            return;
                        }
                    }
                    // once more than the threshold has been emitted, request
                    // that many more from every inner subscriber
                    if(emitted > REQUEST_THRESHOLD)
                    {
                        for(final Object a : innerSubscribers)
                        {
                        	final InnerSubscriber is = (InnerSubscriber)a;
                            // Requesting exactly what was emitted refills what the buffers
                            // consumed. For example, with 90 emitted past a threshold of 89, each
                            // source is asked for 90 and the count restarts at 0.
                            is.requestMore(emitted);
                        }
                        emitted = 0;
                    }
                }
                else
                {
                    // can't drain more; stop unless more work was signalled meanwhile
                    if (decrementAndGet() <= 0)
                    {
                        return;
                    }
                }
            }
        }

        @SuppressWarnings("rawtypes")
		public final class InnerSubscriber extends ListObserver
        {
            /**
             * One queue per source. onStart asks for a full queue's worth, and later refills come
             * through requestMore.
             */
            public final ValueQueue buffer = ValueQueue.create();

            @Override public void onError(Throwable e)
            {
                child.onError(e);
            }

            @Override public void onComplete()
            {
                buffer.onCompleted();
                drain();
            }

            @Override public void onNext(Object t)
            {
                try
                {
                    buffer.onNext(t);
                }
                catch (BackpressureException e)
                {
                    // A value the queue rejects with BackpressureException is reported to the
                    // child as an error; drain still runs afterwards.
                    onError(e);
                }
                drain();
            }

            @Override public void onStart()
            {
                request(ValueQueue.SIZE);
            }

            public void requestMore(long n)
            {
                request(n);
            }
        }
	}

	public static final class ZipRequestProducer<R> extends AtomicLong implements LongCallback
	{
		public ZipProducer<R> p;
		public ZipRequestProducer(ZipProducer<R> p_p)
		{
			this.p = p_p;
		}

		@Override
		public void onTick(long v)
		{
			// The child's demand accumulates in this object's own value. ZipProducer reads and
			// decrements that value as its requested counter, and drain then tries to emit.
			RequestCounter.addRequest(this, v);
			this.p.drain();
		}

	}

	@SuppressWarnings("rawtypes")
	public final class ZipSubscriber extends ListObserver
	{
		public final ListObserver<? super R> child;
		public final ZipProducer<R> zipProducer;
		public final ZipRequestProducer<R> requestProducer;
		/**
		 * Set once sources arrive. After that, completion of the outer stream is ignored, and the
		 * child is completed only by the drain loop.
		 */
		public boolean started = false;

		public ZipSubscriber(ListObserver<? super R> p_child, ZipProducer<R> p_zipProducer, ZipRequestProducer<R> p_requestProducer)
		{
			this.child = p_child;
			this.zipProducer = p_zipProducer;
			this.requestProducer = p_requestProducer;
		}

		@Override
		public void onError(Throwable e)
		{
			this.child.onError(e);
		}

		@Override
		public void onComplete()
		{
			// we ignore an onCompleted as zip is emit-when-all semantics
			if (!started)
			{
				this.child.onComplete();
			}
		}

		@Override
		public void onNext(Object p_observables)
		{
			this.startZipping((Observable2[])p_observables);
		}

		public void startZipping(Observable2[] p_observables)
		{
			// if we have 0 observables we just emitComplete
			if (p_observables == null || p_observables.length == 0)
			{
				this.child.onComplete();
			}
			else
			{
				this.started = true;
				this.zipProducer.start(p_observables, this.requestProducer);
			}
		}
	}
}
