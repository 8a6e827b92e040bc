/*
 * Declares the remote operations of a PontoAll device as a RemoteDevice interface whose calls are
 * mapped through jrdi annotations. It covers connection, clock and daylight-saving settings,
 * employer and employee records, punch records, card and fingerprint enrollment, and firmware
 * upload. Every method declares InterfaceException, and most also declare DeviceException. Several
 * operations come both as a plain @RemoteMethod and as an @AsyncRemoteMethod overload with a fixed
 * label text and an extra @Label String argument.
 */
package device.pontoall;

import device.model.EmpresaRep;
import device.model.FuncionarioRep;
import device.model.PontoRep;

import java.util.Date;
import java.util.List;

import jrdi.annotation.AsyncRemoteMethod;
import jrdi.annotation.Label;
import jrdi.annotation.RemoteInterface;
import jrdi.annotation.RemoteMethod;
import jrdi.domain.Action;
import jrdi.domain.RemoteDevice;
import jrdi.exception.DeviceException;
import jrdi.exception.InterfaceException;

public interface PontoAll extends RemoteDevice {
	
	/**
	 * This override narrows the inherited return type to PontoAllDescriptor and binds the call to
	 * the GET_DESCRIPTOR action.
	 */
	@Override
	@RemoteInterface(action = Action.GET_DESCRIPTOR)
	public PontoAllDescriptor getDescriptor() throws InterfaceException;
	
	/**
	 * Likewise, this one narrows the return type to PontoAllStatus and binds it to GET_STATUS.
	 */
	@Override
	@RemoteInterface(action = Action.GET_STATUS)
	public PontoAllStatus getStatus() throws InterfaceException;
	
	/**
	 * Methods without a timeout argument take the annotation's default. The others set their own
	 * value, from 10000 up to 65000.
	 */
	@RemoteMethod
	public void conectar() throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public void desconectar() throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public boolean isConectado() throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public int getStatusBloqueio() throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public PontoAllTotais getTotais() throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public PontoAllMemoria getMemoria() throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public void setData(Date datetime) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public Date getData() throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public void setHorarioVerao(Date datetimeInicio, Date datetimeFim) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public void disableHorarioVerao() throws InterfaceException, DeviceException;
	
	@AsyncRemoteMethod(label = "Alteração de empregador: ")
	public void setEmpresa(EmpresaRep empresa, @Label String empresaName) throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 15000)
	public void addFuncionario(FuncionarioRep funcionario) throws InterfaceException, DeviceException;
	
	@AsyncRemoteMethod(label = "Alteração de funcionário: ")
	public void upFuncionario(FuncionarioRep funcionario, @Label String funcionarioName) throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 15000)
	public void delFuncionario(String pis) throws InterfaceException, DeviceException;
	
	/**
	 * getFuncionarios and getMaisFuncionarios share the same result type and timeout of 60000.
	 * getRegistros with getMaisRegistros, and getIDs with getMaisIDs, follow the same pattern: a
	 * first call plus a no-argument follow-up.
	 */
	@RemoteMethod(timeout = 60000)
	public List<FuncionarioRep> getFuncionarios() throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 60000)
	public List<FuncionarioRep> getMaisFuncionarios() throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 10000)
	public List<PontoRep> getRegistros(Integer limit, Integer registrosVolume) throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 10000)
	public List<PontoRep> getMaisRegistros() throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 22000)
	public PontoAllIdentificacao identificaCartao() throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 22000)
	public String capturaOptico(String pis) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void delOptico(String id) throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 22000)
	public String capturaRFID(String pis) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void delRFID(String id) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public String getBioModel() throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public Integer getQtdeDigitais() throws InterfaceException, DeviceException;

	/**
	 * Each entry in the returned list is a PontoAllIdentificacao, which reports its own char tipo.
	 */
	@RemoteMethod(timeout = 60000)
	public List<PontoAllIdentificacao> getIDs(Character tipoLeitor) throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 60000)
	public List<PontoAllIdentificacao> getMaisIDs() throws InterfaceException, DeviceException;

	/**
	 * This method has the longest timeout in the interface, 65000. It returns the captured
	 * fingerprint as raw bytes, the same form that setDigital accepts along with an id and pis.
	 */
	@RemoteMethod(timeout = 65000)
	public byte[] capturaDigital(int dedo, int digital, String pis) throws InterfaceException, DeviceException;

	@RemoteMethod(timeout = 15000)
	public void delAllDigital() throws InterfaceException, DeviceException;

	@RemoteMethod(timeout = 15000)
	public void delDigital(int id) throws InterfaceException, DeviceException;
	
	@AsyncRemoteMethod(label = "Exclusão de digital: ", timeout = 15000)
	public void delDigital(int id, @Label String dedoName) throws InterfaceException, DeviceException;

	@RemoteMethod(timeout = 12000)
	public byte[] getDigital(int id) throws InterfaceException, DeviceException;
	
	@RemoteMethod(timeout = 12000)
	public void setDigital(int id, String pis, byte[] digitalBin) throws InterfaceException, DeviceException;
	
	@AsyncRemoteMethod(timeout = 12000, label = "Cadastro de digital: ")
	public void setDigital(int id, String pis, byte[] digitalBin, @Label String dedoName) throws InterfaceException, DeviceException;
	
	/**
	 * AtualizadorFirmwareAdaptadorTCPIP uses these three in order: open with the SHA-256 hash and
	 * total size, then repeated writes of up to 512 bytes, then close.
	 */
	@RemoteMethod(timeout = 10000)
	public void atualizaFirmwareOpen(byte[] hash, int size) throws InterfaceException, DeviceException;
	
	/**
	 * Returns the number of bytes accepted, which the uploader adds to its running offset.
	 */
	@RemoteMethod
	public int atualizaFirmwareWrite(byte[] buffer, int size) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public void atualizaFirmwareClose() throws InterfaceException, DeviceException;
	
}
