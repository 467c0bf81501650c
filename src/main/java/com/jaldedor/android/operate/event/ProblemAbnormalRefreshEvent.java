/*
 * Event that carries a list of problem type and reason models. The list is set once in the
 * constructor and read back through the getter, with no setter. The reference is stored as given,
 * so the caller's list and the event's list are the same object.
 */
package com.jaldedor.android.operate.event;

import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

import java.util.List;

public class ProblemAbnormalRefreshEvent {
    public ProblemAbnormalRefreshEvent(List<ProblemTypeAndReasonModel> problemTypeAndReasons) {
        this.problemTypeAndReasons = problemTypeAndReasons;
    }

    private List<ProblemTypeAndReasonModel> problemTypeAndReasons;

    public List<ProblemTypeAndReasonModel> getProblemTypeAndReasons() {
        return problemTypeAndReasons;
    }
}
