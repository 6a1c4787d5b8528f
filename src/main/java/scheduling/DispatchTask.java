/*
 * Bundles an owner and two arguments with an integer kind, and run casts them to the types that
 * kind expects: 0 schedules a transport event, 1 finishes a work run, 2 starts one, 3 updates a
 * playback queue tracker, 4 delivers two strings, 5 fetches a Firebase access token, 6 handles an
 * intent, 7 describes a Firebase app, 8 sets messaging auto init, and any other kind updates a
 * view entry. Kinds 2 and 1 are linked: starting work registers a kind 1 task as the future's
 * listener, and both take the processor lock. Arguments of the wrong type fail with
 * ClassCastException.
 */
package scheduling;

import common.EventTask;
import common.DeferredTask;
import common.PeriodId;
import common.ScheduleCallback;

import runtime.TransportEvent;
import runtime.BackendContext;
import runtime.QueueTracker;

import registry.Backend;

import persistence.EventExecutor;

import work.Logs;

import processing.WorkTask;
import processing.WorkRunner;
import processing.WorkSpecQuery;
import processing.WorkProcessor;
import processing.WorkRequest;
import processing.ExecutionListener;

import auth.AuthUser;

import background.downloader.WorkGenerationId;
import background.downloader.WorkSpec;

import collections.CompactMap;

import ids.IdGenerator;

import player.PeriodQueue;
import player.PlaybackEngine;

import builders.WorkerParams;

import flows.Flows;

import bridge.UserResolver;
import bridge.ViewHolder;
import bridge.UserSource;
import bridge.ResultSink;

import services.IntentHandler;

import pigeon.CorePlugin;
import pigeon.OptionsMessage;
import pigeon.AppMessage;

import messagingplugin.MessagingModule;

import ui.Root;
import ui.IdMap;
import ui.Host;
import ui.Target;
import ui.Entry;
import ui.EntryState;
import ui.Registry;

import userdata.UserRecord;

import appcore.FirebaseAppInfo;

import sync.Dispatcher;

import analytics.AnalyticsHub;

import channels.ResultCallback;

import errors.ErrorMapper;

import mappers.Mapper;

import launch.WorkContext;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.JobKt;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

/* Runnable that performs one of several deferred actions, selected by kind. */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run; 0 to 8 have their own cases and every other value goes to the
     * default branch.
     */
    public final int kind;

    /**
     * Object the action works on, such as the scheduler, work processor, plugin or host; its
     * runtime type depends on kind.
     */
    public final Object owner;

    /**
     * First argument; for kind 1 the work future, for kind 2 the WorkRequest, for kind 3 a list
     * builder.
     */
    public final Object first;

    /**
     * Second argument; for kind 1 the WorkRunner, and for kinds 6 to 8 the TaskCompletionSource
     * that receives the outcome.
     */
    public final Object second;

    /* Only kind 0 uses this. It is told how scheduling the event ended. */
    public final ScheduleCallback callback;

    /**
     * Used for every kind except 0, since it leaves callback null while kind 0 reports through
     * callback.
     */
    public DispatchTask(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.callback = null;
    }

    /**
     * Always builds a kind 0 task, which reports its outcome to the callback.
     */
    public DispatchTask(BackendScheduler scheduler, BackendContext context, ScheduleCallback callback, TransportEvent event) {
        this.kind = 0;
        this.owner = scheduler;
        // first holds the context and second the event, the order the kind 0 branch reads them in.
        this.first = context;
        this.second = event;
        this.callback = callback;
    }

    /**
     * Kind 2 action: finds the WorkSpec in a transaction and then, under the processor lock,
     * either joins a run of the same generation, hands the request to a kind 14 DeferredTask, or
     * creates a WorkRunner and records it.
     */
    private final void startWork() {
        WorkRequest workRequest = (WorkRequest) this.first;
        WorkProcessor processor = ((WorkContext) this.owner).processor;
        // Throws NullPointerException at once if the context holds no processor.
        processor.getClass();
        WorkGenerationId workGenerationId = workRequest.generationId;
        String workSpecId = workGenerationId.workSpecId;
        // The same list is given to the query and later to WorkerParams.
        ArrayList queryResults = new ArrayList();
        WorkSpec workSpec = processor.database.runInTransaction(new WorkSpecQuery(processor, queryResults, workSpecId, 0));
        // A missing WorkSpec is logged and handed off without taking the lock.
        if (workSpec == null) {
            Logs.get().error(WorkProcessor.TAG, "Didn't find WorkSpec for id " + workGenerationId);
            processor.executors.taskExecutor.execute(new DeferredTask(14, processor, workGenerationId));
            return;
        }
        // The enqueued check and the later put share one lock, so two startWork calls for the same
        // id cannot both pass the check and both create a runner.
        synchronized (processor.lock) {
            if (processor.isEnqueued(workSpecId)) {
                Set set = processor.enqueued.get(workSpecId);
                // Each set holds requests of one generation, so checking its first element is
                // enough: with generation 3 enqueued, a generation 3 request joins the set while a
                // generation 4 request is deferred.
                if (((WorkRequest) set.iterator().next()).generationId.generation == workGenerationId.generation) {
                    set.add(workRequest);
                    Logs.get().info(WorkProcessor.TAG, "Work " + workGenerationId + " is already enqueued for processing");
                } else {
                    processor.executors.taskExecutor.execute(new DeferredTask(14, processor, workGenerationId));
                }
                return;
            }
            // A request whose generation differs from the stored spec, older or newer, is deferred
            // rather than run.
            if (workSpec.generation != workGenerationId.generation) {
                processor.executors.taskExecutor.execute(new DeferredTask(14, processor, workGenerationId));
                return;
            }
            WorkerParams workerParams = new WorkerParams(processor.context, processor.configuration, processor.executors, processor, processor.database, workSpec, queryResults);
            WorkRunner workRunner = new WorkRunner(workerParams);
            CoroutineDispatcher taskDispatcher = workRunner.params.taskDispatcher;
            CompletableJob job = JobKt.Job(null);
            // Collects the work on the runner's task dispatcher combined with a fresh Job, giving
            // a future of the reschedule flag.
            ListenableFuture<Boolean> future = Flows.collectWork(taskDispatcher.plus(job), new WorkTask(workRunner, null));
            // The listener is added before the runner is stored, but kind 1 takes the same lock,
            // so its cleanup cannot run until this block has stored the runner.
            future.addListener(new DispatchTask(processor, future, workRunner, 1), processor.executors.taskExecutor);
            processor.wrappers.put(workSpecId, workRunner);
            HashSet requests = new HashSet();
            requests.add(workRequest);
            processor.enqueued.put(workSpecId, requests);
        }
        // Logged outside the lock, and only on the path that created a new runner.
        Logs.get().info(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + ": processing " + workGenerationId);
    }

    /**
     * Kinds 0, 5, 7 and 8 catch exceptions and report them, kind 6 completes its source even when
     * the handler throws, and other kinds let exceptions reach the executor.
     */
    @Override
    public final void run() {
        // Only kind 1 uses this; the true default means a failed or interrupted future still
        // reports a reschedule.
        boolean needsReschedule = true;
        switch (this.kind) {
            case 0: {
                BackendContext context = (BackendContext) this.first;
                String backendName = context.backendName;
                TransportEvent event = (TransportEvent) this.second;
                BackendScheduler scheduler = (BackendScheduler) this.owner;
                scheduler.getClass();
                Logger logger = BackendScheduler.logger;
                try {
                    Backend backend = scheduler.eventStore.get(backendName);
                    // An unknown backend logs a warning and drops the event, and the callback gets
                    // the error.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        this.callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend's transformed event, not the original, is what gets
                        // dispatched.
                        TransportEvent decorated = backend.transform(event);
                        Dispatcher dispatcher = scheduler.dispatcher;
                        // The kind 1 EventTask is run through the dispatcher cast to
                        // EventExecutor; success is reported only after runGuarded returns, so
                        // anything thrown there, including a failed cast, reaches the catch
                        // instead.
                        EventTask task = new EventTask(scheduler, context, decorated, 1);
                        ((EventExecutor) dispatcher).runGuarded(task);
                        // A null argument tells the callback that scheduling succeeded.
                        this.callback.onSchedule(null);
                    }
                } catch (Exception e) {
                    // Any failure while looking up, transforming or dispatching is logged and
                    // passed to the callback.
                    logger.warning("Error scheduling event " + e.getMessage());
                    this.callback.onSchedule(e);
                }
                return;
            }
            case 1: {
                WorkProcessor processor = (WorkProcessor) this.owner;
                ListenableFuture future = (ListenableFuture) this.first;
                WorkRunner workRunner = (WorkRunner) this.second;
                processor.getClass();
                try {
                    // This task runs as the future's completion listener, so get returns without
                    // waiting.
                    needsReschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException e) {
                    // keeps the default of rescheduling
                }
                synchronized (processor.lock) {
                    // The id is rebuilt from the runner's own WorkSpec, so cleanup targets the id
                    // this runner was created for.
                    WorkGenerationId workGenerationId = IdGenerator.generationalId(workRunner.workSpec);
                    String workSpecId = workGenerationId.workSpecId;
                    // Removes the runner only if it is still the one stored for this id, so a
                    // newer runner under the same id is left in place.
                    if (processor.getRunner(workSpecId) == workRunner) {
                        processor.removeRunner(workSpecId);
                    }
                    Logs.get().info(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + needsReschedule);
                    // Every listener is called while the lock is held, with the same generation id
                    // and flag.
                    for (ExecutionListener listener : processor.listeners) {
                        listener.onExecuted(workGenerationId, needsReschedule);
                    }
                }
                return;
            }
            case 2:
                startWork();
                return;
            case 3: {
                PeriodQueue periodQueue = (PeriodQueue) this.owner;
                periodQueue.getClass();
                // The queue comes from the builder held in first, and second holds the reading
                // period.
                ImmutableList periods = ((ImmutableList.Builder) this.first).build();
                AnalyticsHub analytics = periodQueue.analytics;
                PlaybackEngine player = analytics.player;
                player.getClass();
                QueueTracker tracker = analytics.queueTracker;
                tracker.getClass();
                tracker.queue = ImmutableList.copyOf(periods);
                // An empty list keeps the earlier playing and reading periods; otherwise, e.g.
                // with periods [A, B] and second C, A becomes playing and C reading, and a null
                // reading period throws NullPointerException.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = (PeriodId) periods.get(0);
                    PeriodId readingPeriod = (PeriodId) this.second;
                    readingPeriod.getClass();
                    tracker.readingPeriod = readingPeriod;
                }
                // The current period is computed only while unset, from the player, new queue,
                // playing period and tracker.period; an already set value is kept.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = QueueTracker.findCurrentPeriod(player, tracker.queue, tracker.playingPeriod, tracker.period);
                }
                // Timelines are refreshed on every call, even when the queue is empty.
                tracker.updateTimelines(player.currentTimeline());
                return;
            }
            case 4: {
                ResultCallback callback = (ResultCallback) this.owner;
                // A null owner makes this kind do nothing; otherwise both strings are delivered
                // after a null first argument.
                if (callback != null) {
                    callback.deliver(null, (String) this.first, (String) this.second);
                }
                return;
            }
            case 5: {
                Boolean forceRefresh = (Boolean) this.second;
                // With no current user the sink gets the no-current-user error and no token
                // request is made.
                AuthUser user = UserResolver.currentUser((UserSource) this.owner);
                ResultSink result = (ResultSink) this.first;
                if (user == null) {
                    result.error(ErrorMapper.noCurrentUser());
                } else {
                    try {
                        // Unboxing a null forceRefresh throws NullPointerException, which the
                        // catch reports to the sink.
                        boolean refresh = forceRefresh;
                        // Uses the FirebaseAuth instance of the user's app; Tasks.await blocks
                        // until the token task ends and throws if called on the main thread, which
                        // the catch also reports.
                        result.success(Mapper.fromTokenResult(Tasks.await(FirebaseAuth.getInstance(FirebaseAppInfo.getInstance(((UserRecord) user).appName))
                                .getAccessToken(user, refresh))));
                    } catch (Exception e) {
                        result.error(ErrorMapper.fromException(e));
                    }
                }
                return;
            }
            case 6: {
                Intent intent = (Intent) this.first;
                TaskCompletionSource completion = (TaskCompletionSource) this.second;
                IntentHandler handler = (IntentHandler) this.owner;
                handler.getClass();
                // The completion source is set in finally, so waiters are released even when
                // handle throws; that exception then propagates out of run.
                try {
                    handler.handle(intent);
                } finally {
                    completion.setResult(null);
                }
                return;
            }
            case 7: {
                FirebaseAppInfo app = (FirebaseAppInfo) this.first;
                TaskCompletionSource completion = (TaskCompletionSource) this.second;
                ((CorePlugin) this.owner).getClass();
                try {
                    // A deleted app makes this throw, and the catch turns it into a failed task.
                    app.checkNotDeleted();
                    String name = app.name;
                    app.checkNotDeleted();
                    OptionsMessage options = CorePlugin.toOptionsMessage(app.options);
                    Boolean dataCollectionEnabled = app.isDataCollectionEnabled();
                    // Blocks on the plugin-constants task for this app; its failure also fails the
                    // completion source.
                    Map pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app));
                    AppMessage message = new AppMessage();
                    // name and pluginConstants are required, so a null one fails the task with
                    // IllegalStateException, while options and dataCollectionEnabled are stored
                    // even when null.
                    if (name == null) {
                        throw new IllegalStateException("Nonnull field \"name\" is null.");
                    }
                    message.name = name;
                    message.options = options;
                    message.dataCollectionEnabled = dataCollectionEnabled;
                    if (pluginConstants == null) {
                        throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                    }
                    message.pluginConstants = pluginConstants;
                    completion.setResult(message);
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
            case 8: {
                Map arguments = (Map) this.first;
                TaskCompletionSource completion = (TaskCompletionSource) this.second;
                ((MessagingModule) this.owner).getClass();
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    Object enabled = arguments.get("enabled");
                    // A missing enabled entry fails the task before auto init changes, and a
                    // non-Boolean value fails it with ClassCastException.
                    Objects.requireNonNull(enabled);
                    messaging.setAutoInitEnabled((Boolean) enabled);
                    AbstractMap result = new CompactMap(0);
                    // The reply reads the flag back from FirebaseMessaging rather than echoing the
                    // argument.
                    result.put("isAutoInitEnabled", messaging.isAutoInitEnabled());
                    completion.setResult(result);
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
            default: {
                // Any other kind, e.g. 9 or -1, stores first as the target's label, records the
                // entry's state under its id when there is one, and then refreshes the root.
                ViewHolder holder = ((Host) this.owner).holder;
                String label = (String) this.first;
                Target target = holder.target;
                target.label = label;
                Entry entry = (Entry) this.second;
                EntryState state = entry.state();
                Root root = target.root;
                // A null state leaves the registry and dirty flag untouched, but the refresh below
                // still runs.
                if (state != null) {
                    Registry registry = root.registry;
                    int id = entry.id();
                    IdMap idMap = registry.idMap;
                    idMap.entries.put(id, state);
                    root.dirty = true;
                }
                root.refresh();
                return;
            }
        }
    }
}
