package stubs.backend;

import static org.junit.Assert.assertTrue;

import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.generic.ui.ProgramStartTest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in for each test, points the app at it (`gazi.gateway.url`) and stops it
 * after. Given to a task as its listener, it keeps what the task reports; next() waits for it.
 */
public class BackendRule extends ExternalResource implements ResultListener {
    private final boolean program;
    private boolean now = true;
    private int taken;
    public StubBackend server;
    public final List<TaskResult> results = new ArrayList<>();

    private BackendRule(boolean program) {
        this.program = program;
    }

    /** The stand-in alone. */
    public static BackendRule plain() {
        return new BackendRule(false);
    }

    /** As the program starts on it: ProgramStartTest.startBackend also grants permissions and resets view models. */
    public static BackendRule program() {
        return new BackendRule(true);
    }

    /** Leaves the start to the test, which calls start(seed) with its own seed. */
    public BackendRule later() {
        now = false;
        return this;
    }

    @Override
    protected void before() throws IOException {
        if (now) start(null);
    }

    /** Starts the stand-in with the given seed (null: its seed file) and points the app at it. */
    public void start(String seed) throws IOException {
        server = seed == null ? StubBackend.start(0) : StubBackend.start(0, seed);
        if (program) ProgramStartTest.startBackend(server);
        else System.setProperty("gazi.gateway.url", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("gazi.gateway.url");
    }

    @Override
    public void onResult(TaskResult result) {
        results.add(result);
    }

    /** Waits for the next result a task reported here, and returns its data. */
    public Object next() throws InterruptedException {
        assertTrue(ProgramStartTest.idleUntil(() -> results.size() > taken));
        return results.get(taken++).getData();
    }
}
