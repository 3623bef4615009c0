// Stand-in for Forge net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (not the real product): setup event with queued work.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    /** Runs the work on the main thread after every listener has seen the event. */
    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(runnable);
        futures.add(f);
        return f;
    }

    /** Stand-in: the loader runs the queued work, failures complete their future exceptionally and are rethrown. */
    public void runEnqueuedWork() {
        RuntimeException first = null;
        for (int i = 0; i < work.size(); i++) {
            try {
                work.get(i).run();
                futures.get(i).complete(null);
            } catch (RuntimeException e) {
                futures.get(i).completeExceptionally(e);
                if (first == null) first = e;
            }
        }
        work.clear();
        futures.clear();
        if (first != null) throw first;
    }
}
