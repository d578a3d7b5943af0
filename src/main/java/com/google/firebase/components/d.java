/*
 * Resolves one Component through a ComponentRuntime: a() captures the pair, and every get() call
 * has the component's factory create the value from the runtime, restricted to the component's
 * declared dependencies, so the value comes from the runtime at call time.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class d implements Provider {

    private final ComponentRuntime runtime;
    private final Component component;

    private d(ComponentRuntime runtime, Component component) {
        this.runtime = runtime;
        this.component = component;
    }

    public static Provider a(ComponentRuntime runtime, Component component) {
        return new d(runtime, component);
    }

    public final Object get() {
        return component.getFactory().create(new RestrictedComponentContainer(component, runtime));
    }
}
