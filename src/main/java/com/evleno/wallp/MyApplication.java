package com.evleno.wallp;

import android.app.Application;
import android.content.Context;

import tracing.Tracing;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer;
import com.facebook.imageutils.e_2;

import loaders.FallbackLoader;

import imageloading.DraweeSupplier;
import imageloading.ImageLoaderSetup;

import java.lang.reflect.InvocationTargetException;

import checks.Preconditions;

import logging.LogConfig;
import logging.Logger;

import nativeload.NativeLoaderHolder;

import pipeline.PipelineConfig;
import pipeline.PipelineConfigBuilder;
import pipeline.PipelineFactory;

/**
 * Sets up the image pipeline and its native code once per process.
 */
public final class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        Tracing.isTracing();

        // A repeated setup only logs a warning. The rest of this method still runs either way.
        if (ImageLoaderSetup.initialized) {
            if (LogConfig.delegate.isLoggable(5)) {
                Logger.log(
                        ImageLoaderSetup.class.getSimpleName(),
                        5,
                        "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
                );
            }
        } else {
            ImageLoaderSetup.initialized = true;
        }

        e_2.a = true;
        boolean alreadyInit;
        synchronized (NativeLoaderHolder.class) {
            alreadyInit = NativeLoaderHolder.instance != null;
        }
        // Native init is skipped when a loader is already installed.
        if (!alreadyInit) {
            Tracing.isTracing();
            // Native code is initialized reflectively; a fallback loader is installed when that fails
            try {
                NativeCodeInitializer.class
                        .getMethod("init", Context.class)
                        .invoke(null, this);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                // Only these three exceptions lead to the fallback; any other exception
                // propagates. The finally block runs on both paths.
                NativeLoaderHolder.initialize(new FallbackLoader(17));
            } finally {
                Tracing.isTracing();
            }
        }

        Context appContext = this.getApplicationContext();
        synchronized (PipelineFactory.class) {
            Tracing.isTracing();
            Preconditions.checkNotNullParameter(appContext, "context");
            PipelineConfigBuilder configBuilder = new PipelineConfigBuilder(appContext);
            PipelineConfig pipelineConfig = new PipelineConfig(configBuilder);
            // The inner lock on the same class is reentrant, so it does not block.
            synchronized (PipelineFactory.class) {
                boolean initializedAgain = PipelineFactory.instance != null;
                if (initializedAgain) {
                    if (LogConfig.delegate.isLoggable(5)) {
                        Logger.log(
                                PipelineFactory.class.getSimpleName(),
                                5,
                                "ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid unexpected behavior."
                        );
                    }
                }
                // An existing factory is replaced, not reused. A warning is only logged.
                PipelineFactory.instance = new PipelineFactory(pipelineConfig);
            }
            Tracing.isTracing();
        }

        Tracing.isTracing();
        // The drawee supplier is set up only after the pipeline factory exists, and is stored in
        // both places.
        DraweeSupplier drawee = new DraweeSupplier(appContext);
        ImageLoaderSetup.draweeSupplier = drawee;
        SimpleDraweeView.E = drawee;
        Tracing.isTracing();
        Tracing.isTracing();
    }
}
