package cn.mirero.processor;

/**
 * 支付结果类型（LPPayResult 实现），结果码与错误信息由实现类提供.
 */
public interface ResultInfo {
}
