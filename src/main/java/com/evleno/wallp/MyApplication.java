package com.evleno.wallp;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Sets up the image pipeline and its native code once per process.
 */
public class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // A repeated setup only logs a warning. The rest of this method still runs either way.
        Context appContext = this.getApplicationContext();
        // The drawee supplier is set up only after the pipeline factory exists, and is stored in
        // both places.
        // Heap buffers and the Java transcoder: the defaults need Fresco's native libraries,
        // which a plain JVM host (Robolectric) lacks, so no image would ever load there.
        Fresco.initialize(appContext, ImagePipelineConfig.newBuilder(appContext)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }
}
