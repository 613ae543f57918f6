/*
 * Holds two untyped slots, primary and secondary, whose meaning is fixed by the type code each
 * constructor sets. One class thus serves as a compared pair, a lazily created I/O handler source,
 * a serialized file, an emoji-aware text input helper, a bitmap file encoder, a task holder and
 * several plain pairs. Each method casts the slots to what its role expects, so calling it on a
 * holder built for another role may throw ClassCastException or NullPointerException. The only
 * state shared beyond an instance is the class-wide lock that guards handler creation.
 */
package app.storage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.HandlerThread;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.metrics.AdVariant;
import app.metrics.FileUtils;
import app.metrics.IoUtils;
import app.metrics.Serializer;
import app.metrics.SerializerFactory;
import app.metrics.SerializerWrapper;
import app.metrics.TaggedSerializer;

import app.graph.batch.SdkSettings;

import app.permission.ConcatHelper;

import bitmap.BitmapHolder;

import com.bumptech.glide.load.EncodeStrategy;

import emoji.EmojiTextHelper;

import encoding.EncodeOptions;
import encoding.FileEncoder;

import handler.PatternHandler;

import pool.BitmapRecycler;

import props.AndroidProps;
import props.PropsProvider;

import resource.ResourceRef;

import runtime.KotlinIntrinsics;

import store.ResourceStore;

import styles.Styleables;

import task.CallableTask;

import util.ValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

public class DataHolder implements FileEncoder {
    // Selects which role this holder plays and how primary/secondary are used.
    public int type;
    public Object primary;
    public volatile Object secondary;

    /**
     * Type 3 leaves both slots null and type 8 sets only primary. Type 10 gets two fresh counters.
     * Every other code, 0 included, gets the binding whose queue getHandler polls.
     */
    public DataHolder(int type) {
        this.type = type;
        if (type != 3) {
            if (type != 8) {
                if (type != 10) {
                    primary = new ItemHomeSeeMoreBinding(0);
                    return;
                }
                primary = new AtomicInteger();
                secondary = new AtomicInteger();
                return;
            }
            primary = new KotlinIntrinsics(3);
        }
    }

    @Override
    public int hashCode() {
        // Type 3 mixes both slot hashes with XOR, counting a null slot as 0. With primary hashing
        // to 6 and secondary to 3 the result is 5, and swapping the slots gives 5 again.
        switch (type) {
            case 3:
                return ((primary != null ? primary.hashCode() : 0)
                        ^ (secondary != null ? secondary.hashCode() : 0));
            default:
                return super.hashCode();
        }
    }

    @Override
    public boolean equals(Object o) {
        // A type 3 holder equals a ValuePair whose first and second each match primary and
        // secondary, by identity or by equals called on the pair's side, so two nulls match. Other
        // types keep identity equality.
        switch (type) {
            case 3:
                if (o instanceof ValuePair) {
                    ValuePair p = (ValuePair) o;
                    return (p.first == primary
                            || (p.first != null
                            && p.first.equals(primary)))
                            && (p.second == secondary
                            || (p.second != null
                            && p.second.equals(secondary)));
                }

                return false;
            default:
                return super.equals(o);
        }
    }

    @Override
    public String toString() {
        // Type 3 prints Pair{, then primary, a space, then secondary and the closing brace. Type 8
        // expects secondary to hold an AdVariant by the time it is printed.
        switch (type) {
            case 3:
                StringBuilder sb = ConcatHelper.newBuilder("Pair{");
                sb.append(primary)
                        .append(" ");
                return StringHelper.finish(sb, secondary, "}");
            case 8:
                return "Variant: {" + ((AdVariant) secondary).toString() + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Creates the handler lazily with double-checked locking: the volatile secondary is read
     * without the lock and again inside it, so concurrent first calls yield one handler. The lock
     * is on the class, so creation is serialized across all holders. primary must be the default
     * binding, so this needs a holder built with a type code other than 3, 8 or 10.
     */
    public WeakCallbackHandler getHandler() {
        if ((WeakCallbackHandler) secondary == null) {
            synchronized (DataHolder.class) {
                if ((WeakCallbackHandler) secondary == null) {
                    // Reuse a pooled handler when one is available.
                    WeakCallbackHandler h = (WeakCallbackHandler) (PoolItem) ((BlockingQueue) ((ItemHomeSeeMoreBinding) primary).queue).poll();
                    if (h != null) {
                        // A pooled handler gets an empty weak callback and its thread is renamed,
                        // so it matches a newly built one.
                        h.callbackRef = new WeakReference<>(null);
                        HandlerThread thread = h.thread;
                        if (thread != null) {
                            thread.setName("ssdk_io_handler");
                        }
                    } else {
                        // The thread is started before it is wrapped, because a HandlerThread has
                        // a looper only after start.
                        HandlerThread t = new HandlerThread("ssdk_io_handler");
                        t.start();
                        h = new WeakCallbackHandler(t, null);
                    }
                    // Assigned only after setup, so readers outside the lock never see a
                    // half-prepared handler.
                    this.secondary = h;
                }
            }
        }
        return (WeakCallbackHandler) secondary;
    }

    public DataHolder(ResourceStore resources) {
        type = 11;
        secondary = SyncMapFactory.newSynchronizedMap();
        this.primary = resources;
    }

    /**
     * The argument is ignored. The result is the same as a type 0 holder, including the binding
     * getHandler needs.
     */
    public DataHolder(CameraUtils cameraUtils) {
        this(0);
    }

    /**
     * Type 9 binds the target file to a serializer wrapping a tagged serializer built from the
     * prefix, reserved byte count and factory. readFromFile, writeToFile and deleteFile work on
     * this pair.
     */
    public DataHolder(File directory, String keyPrefix, int bytesReserved, SerializerFactory factory
    ) {
        this.type = 9;
        this.primary = directory;
        this.secondary = new SerializerWrapper<>(new TaggedSerializer<>(keyPrefix, bytesReserved, factory));
    }

    /**
     * Returns null when no file is set, when it does not exist, or when reading throws.
     */
    public Object readFromFile() {
        if (primary == null) {
            return null;
        }

        if (!((File) primary).exists()) {
            ((File) primary).getName();
            return null;
        }

        Object ret = null;
        boolean failed = false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream((File) primary);
            ret = ((Serializer) secondary).read(fis);
        } catch (Exception e) {
            ((File) primary).getName();
            Log.getStackTraceString(e);
            failed = true;

        } finally {
            // Closing happens here, before any delete below, whatever the outcome.
            IoUtils.closeQuietly(fis);
        }

        // A file that cannot be read back is removed.
        if (failed) {
            ((File) primary).getName();
            ((File) primary).delete();
        }

        return ret;
    }

    /**
     * FileOutputStream truncates an existing file, so each call replaces earlier contents.
     */
    public void writeToFile(Object data) {
        boolean failed = false;
        FileOutputStream fos = null;
        try {
            if (!FileUtils.makeParentDirs((File) primary)) {
                // Throwing sends a missing parent directory down the same failure path, so the
                // target file is removed as for any write error.
                throw new IOException("Cannot create parent directory!");
            }
            fos = new FileOutputStream((File) primary);
            ((Serializer) secondary).write(fos, data);
        } catch (Exception e) {
            ((File) primary).getName();
            Log.getStackTraceString(e);
            failed = true;
        } finally {
            IoUtils.closeQuietly(fos);
        }

        // A partially written file is removed.
        if (failed) {
            ((File) primary).getName();
            ((File) primary).delete();
        }
    }

    /**
     * loadAttributes, wrapKeyListener, setKeyListenerEnabled and createInputConnection all route
     * through this helper.
     */
    public DataHolder(EditText textInput) {
        type = 1;
        primary = textInput;
        secondary = new EmojiTextHelper(textInput, false);
    }

    /**
     * Reads the boolean at styleable index 14, true when absent, and enables or disables the
     * helper with it. The array is recycled in finally so it is released even if reading throws.
     */
    public void loadAttributes(AttributeSet attrs, int defStyle) {
        final Context context = ((EditText) primary).getContext();

        final TypedArray a =
                context.obtainStyledAttributes(attrs, Styleables.textView, defStyle, 0);
        boolean focusable = true;
        try {
            if (a.hasValue(14)) {
                focusable = a.getBoolean(14, true);
            }
        } finally {
            a.recycle();
        }

        setKeyListenerEnabled(focusable);
    }

    public KeyListener wrapKeyListener(final KeyListener keyListener) {

        // Number key listeners are returned as is, so numeric input bypasses the helper's
        // wrapping.
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        return ((EmojiTextHelper) secondary).helper.wrapKeyListener(keyListener);
    }

    public void setKeyListenerEnabled(final boolean enabled) {
        ((EmojiTextHelper) secondary).helper.setEnabled(enabled);
    }

    public InputConnection createInputConnection(@Nullable final InputConnection inputConnection,
                                                 @NonNull final EditorInfo editorInfo) {

        final EmojiTextHelper that = (EmojiTextHelper) secondary;
        // Throws NullPointerException for a missing helper before the null-connection check.
        Objects.requireNonNull(that);

        if (inputConnection == null) {
            return null;
        }
        return that.helper.onCreateInputConnection(inputConnection, editorInfo);
    }

    public DataHolder(ImageView source, ImageView out) {
        this.type = 5;
        this.primary = source;
        this.secondary = out;
    }

    public DataHolder(PatternHandler handler, List whitelistedPatterns) {
        this.type = 4;
        this.primary = whitelistedPatterns;
        this.secondary = handler;
    }

    /**
     * Type 12 rejects a null androidProps with an error naming the parameter. The provider is
     * stored unchecked.
     */
    public DataHolder(AndroidProps androidProps, PropsProvider provider) {
        this.type = 12;
        KotlinIntrinsics.checkNotNull(androidProps, "androidProps");
        this.primary = androidProps;
        this.secondary = provider;
    }

    /**
     * Type 6 pairs a bitmap pool with the encoder that does the writing. encodeToFile and
     * getEncodeStrategy delegate to it.
     */
    public DataHolder(BitmapRecycler bitmapPool, FileEncoder encoder) {
        this.type = 6;
        this.primary = bitmapPool;
        this.secondary = encoder;
    }

    /**
     * Wraps the drawable's bitmap with the pool in a BitmapHolder and returns whatever the
     * delegate reports for writing it to the file.
     */
    public boolean encodeBitmapToFile(ResourceRef<BitmapDrawable> data, File os,
                                      EncodeOptions options) {
        BitmapDrawable resource = data.get();
        BitmapHolder toEncode = new BitmapHolder(resource.getBitmap(),
                (BitmapRecycler) this.primary);
        boolean result = ((FileEncoder) secondary).encodeToFile(toEncode, os, options);
        return result;
    }


    /**
     * Type 7 stores a single-count latch before submitting, so the latch is in place when the
     * task, which is handed this holder, runs on the executor. The FutureTask is not kept, so
     * nothing here can cancel it or read its result.
     */
    public DataHolder(Callable callable) {
        this.type = 7;
        this.secondary = new CountDownLatch(1);
        SdkSettings settings = SdkSettings.instance;
        SdkSettings.getExecutor().execute(new FutureTask<>(new CallableTask(this, callable)));
    }

    /**
     * Returns false when no file is set, otherwise File.delete's result, which is also false when
     * the file did not exist.
     */
    public boolean deleteFile() {
        if (primary == null) {
            return false;
        }
        return ((File) primary).delete();

    }

    @Override
    public EncodeStrategy getEncodeStrategy(EncodeOptions options) {
        return ((FileEncoder) secondary).getEncodeStrategy(options);
    }

    @Override
    public boolean encodeToFile(Object toEncode, File dst, EncodeOptions options) {
        // The object must be a ResourceRef holding a BitmapDrawable, or a cast fails.
        return encodeBitmapToFile((ResourceRef) toEncode, dst, options);
    }

}
