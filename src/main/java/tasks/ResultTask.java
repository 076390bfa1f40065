/*
 * A Callable whose result is always null. Its effect depends on kind, and target must be a
 * RecordVoice when kind is 1.
 */
package tasks;

import com.pelrivio.RecordVoice;

import java.util.concurrent.Callable;

/**
 * Kind 1 answers RecordVoice's permission denial: without the microphone nothing can be recorded,
 * so the screen closes.
 */
public final class ResultTask implements Callable<Object> {
    public final int kind;
    public final Object target;

    public ResultTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        // Any other kind does nothing.
        if (kind == 1) {
            ((RecordVoice) target).finish();
        }
        return null;
    }
}
