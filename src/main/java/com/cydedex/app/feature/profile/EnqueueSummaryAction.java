/*
 * Wraps a no-argument action that enqueues one stored ContentSummary on a stored PlayerController
 * and returns Unit.
 */
package com.cydedex.app.feature.profile;

import com.cydedex.app.core.model.ContentSummary;
import com.cydedex.app.core.player.PlayerController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EnqueueSummaryAction implements Function0 {
    public final int $r8$classId;
    public final PlayerController $this_enqueue;
    public final ContentSummary $summary;

    @Override
    public final Object invoke() {
        // Case 0 and every other $r8$classId run the same enqueue call, so the id never changes
        // what happens.
        switch (this.$r8$classId) {
            case 0:
                this.$this_enqueue.enqueue(this.$summary);
                return Unit.INSTANCE;
            default:
                this.$this_enqueue.enqueue(this.$summary);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the controller, the summary and the id, in that order.
     */
    public EnqueueSummaryAction(PlayerController playerController, ContentSummary contentSummary, int i) {
        this.$r8$classId = i;
        this.$this_enqueue = playerController;
        this.$summary = contentSummary;
    }
}
