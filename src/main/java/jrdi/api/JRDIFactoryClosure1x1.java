package jrdi.api;

import java.lang.annotation.Annotation;

import jrdi.annotation.AsyncRemoteMethod;
import jrdi.annotation.RemoteMethod;

/**
 * Presents an AsyncRemoteMethod as a RemoteMethod with the same timeout.
 */
@SuppressWarnings("all")
class JRDIFactoryClosure1x1 implements RemoteMethod{
  private final JRDIFactoryClosure closure;
  private final AsyncRemoteMethod asyncMethod;
  
  @Override
  public Class<? extends Annotation> annotationType() {
    return RemoteMethod.class;
  }
  
  @Override
  public int timeout() {
    return this.asyncMethod.timeout();
  }
  
  JRDIFactoryClosure1x1(final JRDIFactoryClosure closure, final AsyncRemoteMethod asyncMethod) {
    super();
    this.closure = closure;
    this.asyncMethod = asyncMethod;
  }
}
