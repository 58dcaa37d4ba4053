package com.valrivel.lib_base.bus;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A SingleLiveEvent value is delivered once: to one observer, and not again to an observer that
 * subscribes later.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    private static LifecycleOwner resumedOwner() {
        LifecycleOwner[] holder = new LifecycleOwner[1];
        LifecycleRegistry registry = new LifecycleRegistry(() -> holder[0].getLifecycle());
        holder[0] = () -> registry;
        registry.setCurrentState(Lifecycle.State.RESUMED);
        return holder[0];
    }

    @Test
    public void eachValueIsDeliveredOnce() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        event.observe(resumedOwner(), first::add);
        event.observe(resumedOwner(), second::add);

        event.setValue("a");
        event.setValue("b");
        List<String> all = new ArrayList<>(first);
        all.addAll(second);
        assertEquals(Arrays.asList("a", "b"), all);

        // A late observer does not get the stored value again.
        List<String> late = new ArrayList<>();
        event.observe(resumedOwner(), late::add);
        assertEquals(0, late.size());
        event.call();
        assertEquals(3, first.size() + second.size() + late.size());
    }
}
