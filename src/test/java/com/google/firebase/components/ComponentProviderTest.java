/*
 * Checks values got from a component runtime: each get is expected to rerun the factory, and a
 * factory reading a type its component never declared is expected to fail.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.inject.Provider;

import java.util.Collections;

import org.junit.Test;

public class ComponentProviderTest {

    @Test
    public void eachGetHasTheFactoryMakeTheValueFromTheRuntimeWithinTheDeclaredDependencies() {
        // One-element array so the factory lambda can bump a captured counter; the pre-increment
        // makes the first value read "made 1 with 7".
        int[] made = {0};
        Component<String> greeting = Component.builder(String.class)
                .add(Dependency.required(Integer.class))
                .factory(container -> "made " + ++made[0] + " with " + container.get(Integer.class))
                .build();
        Component<Long> undeclared = Component.builder(Long.class)
                .factory(container -> (long) container.get(Integer.class))
                .build();
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(7, Integer.class), greeting, undeclared);

        Provider provider = d.a(runtime, greeting);
        assertEquals("made 1 with 7", provider.get());
        assertEquals("made 2 with 7", provider.get());
        assertThrows(IllegalArgumentException.class, () -> d.a(runtime, undeclared).get());
    }
}
