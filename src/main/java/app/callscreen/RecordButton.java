package app.callscreen;

import android.content.Context;
import android.widget.Button;

import com.pelrivio.R;
import com.pelrivio.RecordVoice;

public final class RecordButton extends Button {
    public final RecordVoice voice;
    public final ClickHandler clickListener;
    public boolean startsOnClick;

    /**
     * Type 1 builds a record button (handler 2). Any other type builds a play button (handler 1).
     * `startsOnClick` starts true, so the first click starts the action.
     */
    public RecordButton(RecordVoice v, Context ctx, int type) {
        super(ctx);
        this.voice = v;
        this.startsOnClick = true;
        if (type != 1) {
            clickListener = new ClickHandler(1, this);
            setText(R.string.play);
            setOnClickListener(clickListener);
        } else {
            clickListener = new ClickHandler(2, this);
            setText(R.string.start_recording);
            setOnClickListener(clickListener);
        }
    }
}
