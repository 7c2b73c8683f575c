/*
 * Continuation for the daily step-report upsert: o() stores the resumed result, sets label's high
 * bit, and re-enters AppHelpers.upsertDailyStepReport passing this same continuation object.
 */
package app.data.dao;

import java.util.Date;

import app.helpers.AppHelpers;

public final class DaoContinuation extends g5.c_2 {
    public StepsDao dao;
    public Date date;
    public int steps;
    public Object result;
    public int label;

    public DaoContinuation(e5.a_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppHelpers.upsertDailyStepReport((StepsDao) null, (Date) null, 0, this);
    }
}
