package app.signin;

import android.util.Base64;
import android.util.JsonReader;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.measurement.zzlk;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import app.components.DependencyContainer;
import app.components.InstanceFactory;
import app.components.LazyValue;
import app.concurrent.MainThreadExecutor;
import app.json.JsonDecoding;
import app.provider.ValueProvider;
import app.reactive.Action;
import app.reactive.Consumer;
import app.reactive.Function;
import app.report.ReportFile;
import app.sources.IterableSource;
import app.tasks.FailureListener;
import app.transition.TransitionEffect;
import app.util.Checks;

/**
 * One type serves many callback interfaces. Only accept and create branch on kind; every other
 * method ignores it.
 */
public final class KindHandler implements Action, Function, Consumer, Continuation, TransitionEffect.Notification, InstanceFactory, ValueProvider, JsonDecoding.ObjectParser, FailureListener {
    public final int kind;

    public KindHandler(int kind) {
        this.kind = kind;
    }

    public static int zigzagSum(int a, int b, int c) {
        return zzlk.zzz(a) + b + c;
    }

    public static String concatWithFragment(String s, Fragment f, String name) {
        return new StringBuilder(s).append(f).append(name).toString();
    }

    public static String concat2(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * The map is copied before wrapping, so later changes to the passed map do not show through
     * the returned view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * A non-List argument throws ClassCastException. Null passes the cast and is handed to
     * Checks.requireNonNull with the message "source is null".
     */
    @Override
    public Object apply(Object o) {
        List list = (List) o;
        Checks.requireNonNull(list, "source is null");
        return new IterableSource<>(list);
    }

    @Override
    public void onFailure(Exception exception) {
    }

    @Override
    public void run() {
    }


    /**
     * With kind 2, obj must be a String. Any other kind casts obj to Throwable, so other types
     * throw ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 2: {
                String str = (String) obj;
                return;
            }
            default: {
                ((Throwable) obj).getMessage();
                return;
            }
        }
    }

    /**
     * Always returns the boxed -1, whatever the task's outcome.
     */
    @Override
    public Object then(Task task) {
        return -1;
    }

    /**
     * Always throws IllegalStateException; this provider never yields a value.
     */
    @Override
    public Object get() {
        throw new IllegalStateException();
    }

    /**
     * Kind 9 always yields MainThreadExecutor.INSTANCE. Every other kind delegates to
     * TransportRegistrar.c with the container.
     */
    @Override
    public Object create(DependencyContainer container) {
        int i2 = this.kind;
        switch (i2) {
            case 9:
                LazyValue<ScheduledExecutorService> executor = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
            default:
                return TransportRegistrar.c(container);
        }
    }

    /**
     * The reversed flag is not passed on, so the listener gets the same event in both directions.
     */
    @Override
    public final void notifyListener(final TransitionEffect.Listener listener, final TransitionEffect transition, final boolean reversed) {
        listener.onTransitionEvent(transition);
    }

    /**
     * Reads one JSON object whose string fields filename and contents are both required. Unknown
     * keys are skipped, so extra fields do not fail parsing.
     */
    @Override
    public final Object parse(JsonReader reader) throws IOException {
        String filename = null;
        byte[] contents = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "filename":
                    filename = reader.nextString();
                    if (filename == null) throw new NullPointerException("Null filename");
                    break;
                case "contents":
                    // Flag 2 is Base64.NO_WRAP. Malformed Base64 makes decode throw
                    // IllegalArgumentException.
                    contents = Base64.decode(reader.nextString(), 2);
                    if (contents == null) throw new NullPointerException("Null contents");
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // sb lists every missing name with a leading space, e.g. " filename contents" when both
        // are absent.
        if (filename != null && contents != null) {
            return new ReportFile(filename, contents);
        } else {
            StringBuilder sb = new StringBuilder();
            if (filename == null) {
                sb.append(" filename");
            }
            if (contents == null) {
                sb.append(" contents");
            }
            throw new IllegalStateException(Texts.concat("Missing required properties:", sb));
        }
    }

}
