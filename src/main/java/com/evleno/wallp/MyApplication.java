package com.evleno.wallp;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Sets up the image pipeline and its native code once per process.
 */
public final class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Heap buffers and the Java transcoder: the defaults need Fresco's native libraries,
        // which a plain JVM host (Robolectric) lacks, so no image would ever load there.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }
}
