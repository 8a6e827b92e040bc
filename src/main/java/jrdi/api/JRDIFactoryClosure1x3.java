package jrdi.api;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.TimerTask;

import jrdi.domain.CMD;
import jrdi.domain.OutboxMsg;
import jrdi.domain.RemoteInterfeceState;
import jrdi.exception.DeviceException;
import jrdi.exception.InterfaceException;
import jrdi.exception.InterfaceExceptionCode;
import jrdi.exception.JRDIException;
import jrdi.util.JRDIUtil;

import rdi.core.Client;
import rdi.exception.ProtocolException;
import rdi.util.RDIUtil;

/**
 * Sends pending outbox messages to the device one at a time and reports the results.
 */
@SuppressWarnings("all")
class JRDIFactoryClosure1x3 extends TimerTask {
  private Client cli;
  final JRDIFactoryClosure closure;
  
  @Override
  public void run() {
    Client _cli = this.cli;
    if ((this.cli == null)) {
      this.cancel();
      return;
    }
    synchronized (this.closure.asyncMonitor) {
      if (this.closure.asyncLock) {
        this.cancel();
        return;
      }
    }
    boolean _tryLock = this.closure.transactionLock.tryLock();
    if (_tryLock) {
      boolean _tryLock_1 = this.closure.atomicLock.tryLock();
      if (_tryLock_1) {
        String method = null;
        try {
          if ((this.closure.state == RemoteInterfeceState.ATTACHED)) {
            final OutboxMsg item = this.closure.outboxListener.get(this.closure.remoteDevice);
            if ((item != null)) {
              final List<byte[]> packData = RDIUtil.unpack(item.getMsg());
              packData.add(0, JRDIUtil.converObjToBytes(Integer.valueOf(CMD.APP.code)));
              method = (String) JRDIUtil.convertBytesToObj(String.class, packData.get(1));
              this.cli.send(packData);
              final List<byte[]> ret = this.cli.receiv(item.getTimeout());
              if ((ret == null)) {
                throw new InterfaceException(InterfaceExceptionCode.DEVICE_DISCONNECTED, "Fim da comunicação", "synchronism=" + method, this.closure.device);
              } else {
                if (ret.size() <= 1) {
                  throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE, "Parâmetros inválidos", "synchronism=" + method, this.closure.device);
                } else {
                  final int cmd = ((Integer) JRDIUtil.convertBytesToObj(Integer.class, ret.remove(0))).intValue();
                  if (cmd != CMD.APP.code && cmd != CMD.EXCEPTION.code) {
                    throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE,
                        "Comando inválido: ret=" + cmd, "synchronism=" + method, this.closure.device);
                  }
                  final String name = (String) JRDIUtil.convertBytesToObj(String.class, ret.remove(0));
                  if (!method.equals(name)) {
                    throw new InterfaceException(InterfaceExceptionCode.INVALID_RESPONSE,
                        "Método de retorno inválido: enviado=" + method + ", recebido=" + name, "synchronism=" + method, this.closure.device);
                  }
                  if ((cmd == CMD.EXCEPTION.code)) {
                    final DeviceException de = new DeviceException(
                      (Integer) JRDIUtil.convertBytesToObj(Integer.class, ret.get(0)), 
                      (String) JRDIUtil.convertBytesToObj(String.class, ret.get(1)), "synchronism=" + method, 
                      this.closure.device);
                    this.closure.outboxListener.resultError(this.closure.remoteDevice, de, item.getId());
                  } else {
                    this.closure.outboxListener.remove(this.closure.remoteDevice, item.getId());
                  }
                }
              }
            } else {
              this.cancel();
            }
          } else {
            this.cancel();
          }
        } catch (ProtocolException e) {
          this.closure.close(_cli, new InterfaceException(e, "synchronism=" + method, this.closure.device));
        } catch (SocketTimeoutException e) {
          this.closure.close(_cli, new InterfaceException(InterfaceExceptionCode.TIMEOUT, "Equipamento parou de responder", "synchronism=" + method, this.closure.device));
        } catch (JRDIException jrdie) {
          this.closure.close(_cli, jrdie);
        } catch (Exception e) {
          this.closure.close(_cli, new Exception((((this.closure.device + ", [synchronism [") + method) + "]]"), e));
        } finally {
          try {
            this.closure.atomicLock.unlock();
          } finally {
            this.closure.transactionLock.unlock();
          }
        }
      } else {
        this.closure.transactionLock.unlock();
      }
    }
  }
  
  JRDIFactoryClosure1x3(final JRDIFactoryClosure closure) {
    super();
    this.closure = closure;
    this.cli = closure.client;
  }
}
