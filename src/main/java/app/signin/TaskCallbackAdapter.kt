package app.signin

import android.content.Intent
import campaigns.CampaignEvent
import campaigns.EventType
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import completable.CallableCompletable
import executors.DirectExecutor
import fetch.FetchResult
import functions.Producer
import futures.FutureAdapter
import impressions.Impression
import impressions.ImpressionList
import messaging.IntentProcessor
import model.CampaignMessage
import model.RateLimit
import operators.Mapper
import reactive.LazyResult
import results.Done
import steps.FallbackStep
import steps.MapStep
import steps.PeekStep
import steps.StreamStep
import streams.FilterStream
import streams.ReduceStream
import streams.ValueHolder
import support.Suppliers
import work.GuardedTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

// kind selects which of the implemented callbacks this instance serves
class GetTokenRequest(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Mapper<Any?, Any?>,
    OnSuccessListener<String>,
    OnCompleteListener<Void>,
    FutureAdapter.Resolver<Any?> {
    /**
     * Kind 5: target is the executor and argument the producer, as attach expects.
     */
    constructor(executor: ExecutorService, producer: Producer) : this(5, executor, producer)

    override fun apply(fin: Any?): Any? {
        when (kind) {
            0 -> {
                val impressions = fin as ImpressionList
                val store = target as ImpressionStore
                val builder = ImpressionList.newBuilder(impressions)
                val impression = argument as Impression
                builder.o()
                // The impression is added to a builder copied from the incoming list.
                ImpressionList.addImpression(builder.b as ImpressionList, impression)
                val updated = builder.m() as ImpressionList
                val storage = store.storage
                val writeTask = StorageWriteTask(0, storage, updated)
                // The cache action is chained on the storage write and gets the same updated list.
                return CallableCompletable(writeTask).doOnComplete(CacheUpdateAction(1, store, updated))
            }

            1 -> {
                val response = fin as FetchResult
                val flow = target as DisplayFlow
                val result: LazyResult<*>
                // Only non-exempt responses on the "ON_FOREGROUND" trigger go through the rate
                // limiter; all others are returned as they are.
                if (response.isExempt() || (argument as String) != "ON_FOREGROUND") {
                    result = LazyResult.of(response)
                } else {
                    val rateLimiter = flow.rateLimiter
                    // With no stored state, the default RateLimitState is used.
                    val stored = rateLimiter.load().orElse(LazyResult.of(RateLimitState.defaultInstance()))
                    val translationExecutor = flow.rateLimit

                    // The limit check reuses this class with kind 3, which reaches the else branch
                    // of apply.
                    val limitCheck = GetTokenRequest(3, rateLimiter, translationExecutor)
                    val checked = MapStep(stored, limitCheck)

                    val recorder = RateLimitRecorder(3, rateLimiter, translationExecutor)
                    val recorded = PeekStep(checked, recorder)

                    val stream = StreamStep(recorded)
                    val valueFilter = ValueFilter(0)
                    val filtered = FilterStream(stream, valueFilter)
                    val holder = ValueHolder<Any?>()
                    val holderSupplier = Suppliers.Fixed(holder)
                    val reduced = ReduceStream(filtered, holderSupplier)

                    val resultMapper = ResultMapper(2)
                    val fallback = FallbackStep(reduced, resultMapper)

                    val responseSupplier = ResponseSupplier(response, 2)
                    result = MapStep(fallback, responseSupplier)
                }

                return result
            }

            else -> {
                val state = fin as RateLimitState
                val rateLimiter = target as RateLimiter
                // The check uses the rate limit's key and the limiter's current timestamp.
                return state.isLimited((argument as RateLimit).key(), rateLimiter.timestamp())
            }
        }
    }

    override fun attach(completer: FutureAdapter.Completer<Any?>): Any? {
        // The cancel listener and the guarded task share this flag.
        val atomicBoolean = AtomicBoolean(false)
        val cancelListener = CancelListener(atomicBoolean, 3)
        val executor = DirectExecutor.INSTANCE
        val listenableFuture = completer.future
        // Without a future there is no cancel listener, so the flag stays false.
        if (listenableFuture != null) {
            listenableFuture.addListener(cancelListener, executor)
        }
        val guardedTask = GuardedTask(atomicBoolean, completer, argument as Producer)
        val executorService = target as ExecutorService
        executorService.execute(guardedTask)
        // Returns at once; the producer runs on the target executor.
        return Done.INSTANCE
    }

    /**
     * The task outcome is ignored, so finish runs on both success and failure; the intent may be
     * null.
     */
    override fun onComplete(task: Task<Void>) {
        val mode = IntentProcessor.mode
        val processor = target as IntentProcessor
        val intent = argument as Intent?
        processor.finish(intent)
    }

    /**
     * fin may be null; it is passed to newEvent as is, and the impression event is sent as
     * serialized bytes.
     */
    override fun onSuccess(fin: String?) {
        val logEvent = EventType.IMPRESSION_EVENT_TYPE
        val message = argument as CampaignMessage
        val reporter = target as EventReporter
        val builder = reporter.newEvent(message, fin)
        builder.o()
        CampaignEvent.setEventType(builder.b as CampaignEvent, logEvent)
        val data = (builder.m() as CampaignEvent).toByteArray()
        val transport = reporter.transport
        transport.send(data)
    }
}
