package jrdi.api;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import jrdi.domain.CMD;
import jrdi.domain.RemoteInterfeceState;
import jrdi.exception.InterfaceException;
import jrdi.exception.InterfaceExceptionCode;
import jrdi.exception.JRDIException;
import jrdi.util.JRDIUtil;

import rdi.core.Client;
import rdi.exception.ProtocolException;
import rdi.util.RDIUtil;

/**
 * Periodically sends a keepalive to the device and stores the returned status.
 */
@SuppressWarnings("all")
class JRDIFactoryClosure1x2 extends TimerTask {
  private Client cli;
  final JRDIFactoryClosure closure;
  
  @Override
  public void run() {
    Client _cli = this.cli;
    if ((this.cli == null)) {
      return;
    }
    try {
      boolean _tryLock = this.closure.atomicLock.tryLock(5000, TimeUnit.MILLISECONDS);
      if (_tryLock) {
        try {
          if ((this.closure.state == RemoteInterfeceState.ATTACHED)) {
            final long startTime = System.currentTimeMillis();
            this.cli.send(RDIUtil.makeSimpleRequest(CMD.KEEPALIVE.code));
            final List<byte[]> ret = this.cli.receiv(5000);
            long latency = (System.currentTimeMillis() - startTime);
            this.closure.statistics.updateDelay(((int) latency));
            if ((ret == null)) {
              throw new InterfaceException(InterfaceExceptionCode.DEVICE_DISCONNECTED, "Fim da comunicação", "keepalive", this.closure.device);
            } else {
              if (ret.size() <= 0) {
                throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE, "Parâmetros inválidos", "keepalive", this.closure.device);
              } else {
                final int rcmd = ((Integer) JRDIUtil.convertBytesToObj(Integer.class, ret.remove(0))).intValue();
                if ((rcmd != CMD.STATUS.code)) {
                  throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE,
                      "Cmd inválido: enviado=" + CMD.STATUS.code + ", recebido=" + rcmd, "keepalive", this.closure.device);
                }
                this.closure.status = ret;
                if ((this.closure.statusListener != null)) {
                  this.closure.statusListener.onUpdate(this.closure.remoteDevice);
                }
              }
            }
          }
        } catch (ProtocolException e) {
          this.closure.close(_cli, new InterfaceException(e, "keepalive", this.closure.device));
        } catch (SocketTimeoutException e) {
          this.closure.close(_cli, new InterfaceException(InterfaceExceptionCode.TIMEOUT, "Equipamento parou de responder", "keepalive", this.closure.device));
        } catch (JRDIException jdrie) {
          this.closure.close(_cli, jdrie);
        } catch (Exception e) {
          this.closure.close(_cli, new Exception((this.closure.device + ", [keepalive]"), e));
        } finally {
          this.closure.atomicLock.unlock();
        }
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
  
  JRDIFactoryClosure1x2(final JRDIFactoryClosure closure) {
    super();
    this.closure = closure;
    this.cli = closure.client;
  }
}
