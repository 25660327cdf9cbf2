/*
 * Groups static helpers with one mode-switched class that implements several factory and callback
 * interfaces. The helpers store and load a favorites list as JSON under one SharedPreferences key,
 * start a service client connection and return its future, flatten a header map into pairs, and
 * fill a CSI state from its configuration. Several instance methods switch on the mode fixed at
 * construction, and for modes they don't name they either throw UnsupportedOperationException or
 * take a default branch.
 */
package app.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import b8.f_2;
import b8.l_2;

import com.google.android.gms.internal.ads.b1_2;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.c0_2;
import com.google.android.gms.internal.ads.cd;
import com.google.android.gms.internal.ads.dg;
import com.google.android.gms.internal.ads.ed;
import com.google.android.gms.internal.ads.f4_2;
import com.google.android.gms.internal.ads.f71;
import com.google.android.gms.internal.ads.g1_2;
import com.google.android.gms.internal.ads.i7_2;
import com.google.android.gms.internal.ads.ip;
import com.google.android.gms.internal.ads.jw;
import com.google.android.gms.internal.ads.k00;
import com.google.android.gms.internal.ads.m0_2;
import com.google.android.gms.internal.ads.o0_2;
import com.google.android.gms.internal.ads.p0_2;
import com.google.android.gms.internal.ads.q7_2;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.x3_2;
import com.google.android.gms.internal.ads.xd1;
import com.google.android.gms.internal.ads.y9_2;
import com.google.android.gms.internal.ads.zg;
import com.google.android.gms.internal.ads.zzbbb;
import com.google.firebase.components.ComponentRegistrar;
import com.evleno.wallp.WallpaperDataObject;

import f6.DefaultFactoryProduct;
import f6.LazyInstance;
import f6.ObjectFactory;
import f6.SharedHolder;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import r5.ServiceClient;

import t2.StreamUtils;

import u8.n_2;

import w8.ComponentLoader;

import x2.RegistrationHook;

import y1.CsiState;

import z4.AppConfig;

public final class MultiModeHelper implements ObjectFactory, f_2, ComponentLoader, c0_2, p0_2, x3_2, f4_2, xd1, RegistrationHook {
    public static MultiModeHelper primaryInstance;
    public static MultiModeHelper secondaryInstance;
    public static MultiModeHelper tertiaryInstance;

    /**
     * Set only by the constructors. The no-argument one gives 10 and the Object one gives 5, and
     * neither value is named in any switch. Such instances take every default branch: for example,
     * construct returns a LinkedHashMap and release recycles a Bitmap.
     */
    public final int mode;

    public MultiModeHelper() {
        this.mode = 10;
    }

    public MultiModeHelper(int i) {
        this.mode = i;
    }

    public MultiModeHelper(Object obj) {
        this.mode = 5;
    }

    /**
     * Returns null when the key was never stored. Otherwise it parses the stored JSON as a
     * WallpaperDataObject array and copies it into a new mutable ArrayList.
     */
    public static ArrayList loadFavorites(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PRODUCT_APP", 0);
        if (!sharedPreferences.contains("Product_Favorite")) {
            return null;
        }
        String string = sharedPreferences.getString("Product_Favorite", null);
        n_2 gson = new n_2();
        Class cls = WallpaperDataObject[].class;
        b9.a_2 typeToken = new b9.a_2(cls);
        Object obj = null;
        if (string != null) {
            StringReader stringReader = new StringReader(string);
            c9.a_2 jsonReader = new c9.a_2(stringReader);
            jsonReader.x = true;
            boolean empty = true;
            // empty turns false only after the first L call returns. An EOFException from that
            // call therefore counts as an empty document, while one from the typed read is
            // rethrown as l_2.
            try {
                jsonReader.L();
                empty = false;
                obj = gson.b(typeToken).b(jsonReader);
            } catch (EOFException e) {
                // An empty document reads as null; a truncated one is an error
                if (!empty) {
                    throw new l_2(e);
                }
            } catch (IllegalStateException e) {
                throw new l_2(e);
            } catch (IOException e) {
                throw new l_2(e);
            } catch (AssertionError e) {
                String str = "AssertionError (GSON 2.10.1): " + e.getMessage();
                throw new AssertionError(str, e);
            } finally {
                jsonReader.x = false;
            }
            if (obj != null) {
                try {
                    // Nothing may follow a parsed value: another L call must return 10, or the
                    // read fails as not fully consumed. Reader errors here are also wrapped in
                    // l_2.
                    if (jsonReader.L() != 10) {
                        throw new l_2("JSON document was not fully consumed.");
                    }
                } catch (c9.c_2 e) {
                    throw new l_2(e);
                } catch (IOException e) {
                    throw new l_2(e);
                }
            }
        }
        // Primitive classes are swapped for their wrapper types before casting
        Class<Integer> intType = Integer.TYPE;
        // Here cls is the WallpaperDataObject array class, so no branch changes it, and the cast
        // only checks the parsed value's type.
        if (cls == intType) {
            cls = Integer.class;
        } else if (cls == Float.TYPE) {
            cls = Float.class;
        } else if (cls == Byte.TYPE) {
            cls = Byte.class;
        } else if (cls == Double.TYPE) {
            cls = Double.class;
        } else if (cls == Long.TYPE) {
            cls = Long.class;
        } else if (cls == Character.TYPE) {
            cls = Character.class;
        } else if (cls == Boolean.TYPE) {
            cls = Boolean.class;
        } else if (cls == Short.TYPE) {
            cls = Short.class;
        } else if (cls == Void.TYPE) {
            cls = Void.class;
        }
        return new ArrayList(Arrays.asList((WallpaperDataObject[]) cls.cast(obj)));
    }

    /**
     * Serialises the list by its runtime class into the same preferences file and key that
     * loadFavorites reads. A writer IOException is rethrown as l_2, and apply writes to disk
     * asynchronously.
     */
    public static void saveFavorites(Context context, ArrayList arrayList) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PRODUCT_APP", 0).edit();
        Class<?> cls = arrayList.getClass();
        n_2 gson = new n_2();
        StringWriter stringWriter = new StringWriter();
        try {
            gson.d(arrayList, cls, gson.c(stringWriter));
        } catch (IOException e) {
            throw new l_2(e);
        }
        editor.putString("Product_Favorite", stringWriter.toString());
        editor.apply();
    }

    /**
     * The client is built with the holder's context and the AppConfig looper, stored in holder.y
     * and told to connect, all inside one block synchronized on holder.x. The future is returned
     * as soon as connect() returns.
     */
    public static final ed connectClient(Context context, zzbbb request) {
        q7_2 holder = new q7_2(context);
        ed future = new ed(holder);
        jw connectionCallbacks = new jw(holder, request, future, 3);
        k00 failureListener = new k00(holder, future, 9);
        synchronized (holder.x) {
            ServiceClient client = new cd((Context) holder.z, AppConfig.instance.looperProvider.getLooper(), connectionCallbacks, failureListener, 0);
            holder.y = client;
            client.connect();
            return future;
        }
    }

    /**
     * Emits one i7_2 for each value in each list and skips entries with a null key, so {"A":
     * ["1","2"], null: ["x"]} gives two pairs. The map size is only the initial capacity.
     */
    public static ArrayList flattenHeaders(Map map) {
        ArrayList list = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getKey() != null) {
                for (String value : (List<String>) entry.getValue()) {
                    list.add(new i7_2((String) entry.getKey(), value));
                }
            }
        }
        return list;
    }

    /**
     * Throws before touching any state when the config's context is null or its version string is
     * empty. It then copies the values in, builds a fresh write flag from zg.c.k(), copies params
     * in map iteration order, queues a y9_2 task on bt.a, and registers kinds for three param
     * names.
     */
    public static final void populateCsiParams(CsiState csiState, ip config) {
        if (((Context) config.x) == null) {
            throw new IllegalArgumentException("Context can't be null. Please set up context in CsiConfiguration.");
        }
        if (TextUtils.isEmpty((CharSequence) config.z)) {
            throw new IllegalArgumentException("AfmaVersion can't be null or empty. Please set up afmaVersion in CsiConfiguration.");
        }
        Context context = (Context) config.x;
        String str = (String) config.z;
        String str2 = (String) config.A;
        Map map = (Map) config.y;
        csiState.context = context;
        csiState.afmaVersion = str;
        csiState.label = str2;
        csiState.writeToFile = new AtomicBoolean(false);
        ((AtomicBoolean) csiState.writeToFile).set(((Boolean) zg.c.k()).booleanValue());
        if (((AtomicBoolean) csiState.writeToFile).get()) {
            // A data file is set only when the flag is on and external storage returns a
            // directory; otherwise dataFile keeps its previous value.
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            if (externalStorageDirectory != null) {
                csiState.dataFile = new File(externalStorageDirectory, "sdk_csi_data.txt");
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            ((LinkedHashMap) csiState.params).put((String) entry.getKey(), (String) entry.getValue());
        }
        bt.a.execute(new y9_2(8, csiState));
        ((Map) csiState.paramKinds).put("action", dg.b);
        ((Map) csiState.paramKinds).put("ad_format", dg.b);
        ((Map) csiState.paramKinds).put("e", dg.c);
    }

    @Override
    public void q() {
        // Only mode 2 is accepted, and it does nothing; every other mode throws.
        switch (this.mode) {
            case 2:
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Mode 1 yields a new DefaultFactoryProduct on each call; every other mode returns the one
     * shared SharedHolder.instance after passing it to f71.O.
     */
    @Override
    public Object create() {
        switch (this.mode) {
            case 1:
                return new DefaultFactoryProduct();
            default:
                LazyInstance lazyInstance = SharedHolder.instance;
                f71.O(lazyInstance);
                return lazyInstance;
        }
    }

    /**
     * Modes 6, 7 and 8 give a LinkedHashSet, an ArrayList and a ConcurrentHashMap, and any other
     * mode gets an insertion-ordered LinkedHashMap. Each call returns a new empty container.
     */
    @Override
    public Object construct() {
        switch (this.mode) {
            case 6:
                return new LinkedHashSet();
            case 7:
                return new ArrayList();
            case 8:
                return new ConcurrentHashMap();
            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public g1_2 r(int index, int kind) {
        // As in q, only mode 2 is supported; it returns a new m0_2 regardless of index and kind.
        switch (this.mode) {
            case 2:
                return new m0_2();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public b1_2 b() {
        return new t0_2(-9223372036854775807L, 0L);
    }

    @Override
    public void d(long value) {
    }

    /**
     * Keeps the registrar's order. Each component with a non-null a is rebuilt with the same b, c,
     * d, e and g fields and a t8.d_2 factory wrapping the original; components whose a is null
     * pass through unchanged.
     */
    @Override
    public List processComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : componentRegistrar.getComponents()) {
            b8.b_2 component = (b8.b_2) obj;
            String str = component.a;
            if (str != null) {
                t8.d_2 factory = new t8.d_2(1, component, str);
                component = new b8.b_2(str, component.b, component.c, component.d, component.e, factory, component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override
    public long f(o0_2 input) {
        return -1L;
    }

    @Override
    public void s(b1_2 map) {
        // Same mode gate as q: mode 2 is a no-op and other modes throw.
        switch (this.mode) {
            case 2:
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Mode 0 treats the object as a Closeable and swallows any IOException from closing. Every
     * other mode casts it to Bitmap and recycles it, so an object of another type raises
     * ClassCastException.
     */
    @Override
    public void release(Object obj) {
        switch (this.mode) {
            case 0:
                Closeable closeable = (Closeable) obj;
                try {
                    StreamUtils.close(closeable);
                } catch (IOException e) {
                    // Close failures are ignored
                }
                return;
            default:
                ((Bitmap) obj).recycle();
                return;
        }
    }

    @Override
    public long g(long value) {
        return value;
    }
}
