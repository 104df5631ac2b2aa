package uniform.custom.utils.permissions;

/** 下一网链,处理完成 */
public interface INextHandler {

  /** 同意,并通知下一链处理请求 */
  void agreeHandlerNext();

  /** 拒绝,并阻绝后续的处理流程 */
  void refuseHandlerNext();

}
