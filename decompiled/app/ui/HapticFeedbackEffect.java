/*
 * Coroutine body that brings a boolean state up to a new value and, only when that actually
 * changes the state, may play haptic feedback on a view. create copies the four captured values
 * into a fresh instance bound to the given continuation, and invoke builds one that way and runs
 * invokeSuspend straight away with Unit. Feedback needs both the caller's hapticEnabled and the
 * theme's haptics flag.
 */
package app.ui;

import android.view.View;

import androidx.compose.runtime.MutableState;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class HapticFeedbackEffect extends SuspendLambda implements Function2 {
    public final boolean newValue;
    public final boolean hapticEnabled;
    public final View view;
    public final MutableState state;

    public HapticFeedbackEffect(boolean newValue, boolean hapticEnabled, View view, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.newValue = newValue;
        this.hapticEnabled = hapticEnabled;
        this.view = view;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HapticFeedbackEffect(this.newValue, this.hapticEnabled, this.view, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HapticFeedbackEffect effect = (HapticFeedbackEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        V1.c_2.n0(obj);
        boolean current = (Boolean) this.state.getValue();
        // Equal values leave the state untouched and give no feedback, so relaunching with the
        // value already held does nothing.
        if (this.newValue != current) {
            // The state is written before and regardless of the haptics checks, so it updates even
            // when hapticEnabled is false.
            this.state.setValue(this.newValue);
            if (this.hapticEnabled) {
                Object objRunCatching;
                // Any Throwable from reading the theme is caught and replaced by V1.c_2.y's
                // result, which the check below tests for Result.Failure.
                try {
                    objRunCatching = AppTheme.current().extras.haptics;
                } catch (Throwable e) {
                    objRunCatching = V1.c_2.y(e);
                }
                // A failed lookup counts as haptics switched on.
                if ((Boolean) (objRunCatching instanceof Result.Failure ? Boolean.TRUE : objRunCatching)) {
                    this.view.performHapticFeedback(4);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
