package listener;

import com.pelmerel.model.RechargeBean;

import zb.SessionStore;

/**
 * A step of a flow that is told when another part finishes: its session, the recharge (if any), a
 * status and the request it answers.
 */
public interface FlowStep {
    void onRechargeResult(SessionStore session, RechargeBean recharge, String status, String request);
}
