/*
 * Declares the remote operations a PontoAllG3 device offers: descriptor and status queries, user,
 * employer and employee records, clock and daylight-saving settings, and per-employee credentials
 * (password, RFID card, optical card, fingerprint template). Every operation after getDescriptor
 * and getStatus takes a UsuarioRep as its first argument. Four operations are marked
 * @AsyncRemoteMethod, and each of them ends with a @Label String and declares fixed label text.
 * setDigital and delDigital also keep a plain @RemoteMethod overload with the same leading
 * arguments. getDescriptor and getStatus declare only InterfaceException, and all the others also
 * declare DeviceException.
 */
package device.pontoallg3;

import device.model.EmpresaRep;
import device.model.FuncionarioRep;
import device.model.MeiosRep;
import device.model.RegistrosRep;
import device.model.UsuarioRep;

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

public interface PontoAllG3 extends RemoteDevice {

	@Override
	@RemoteInterface(action=Action.GET_DESCRIPTOR)
	public PontoAllG3Descriptor getDescriptor() throws InterfaceException;

	@Override
	@RemoteInterface(action=Action.GET_STATUS)
	public PontoAllG3Status getStatus() throws InterfaceException;
	
	/**
	 * validaUsuario is the only operation here that returns a boolean, and it takes nothing but
	 * the user to check.
	 */
	@RemoteMethod
	public boolean validaUsuario(UsuarioRep usuario) throws InterfaceException, DeviceException;

	/**
	 * addUsuario and upUsuario take two users. The first holds the same leading place as in every
	 * other method, and novo carries the record to store.
	 */
	@RemoteMethod
	public void addUsuario(UsuarioRep usuario, UsuarioRep novo) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void upUsuario(UsuarioRep usuario, UsuarioRep novo) throws InterfaceException, DeviceException;

	/**
	 * delUsuario and getUsuario pair the user with a password String, while the employee,
	 * credential and record methods below select an entry by a codigo String.
	 */
	@RemoteMethod
	public void delUsuario(UsuarioRep usuario, String senha) throws InterfaceException, DeviceException;

	@RemoteMethod
	public UsuarioRep getUsuario(UsuarioRep usuario, String senha) throws InterfaceException, DeviceException;

	@RemoteMethod
	public List<UsuarioRep> getUsuarios(UsuarioRep admin) throws InterfaceException, DeviceException;

	@AsyncRemoteMethod(label="Alteração de empregador: ")
	public void setEmpresa(UsuarioRep usuario, EmpresaRep empresa, @Label String label) throws InterfaceException, DeviceException;

	@RemoteMethod
	public EmpresaRep getEmpresa(UsuarioRep usuario) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void addFuncionario(UsuarioRep admin, FuncionarioRep funcionario) throws InterfaceException, DeviceException;
	
	@AsyncRemoteMethod(label="Alteração de funcionário: ")
	public void upFuncionario(UsuarioRep admin, FuncionarioRep funcionario, @Label String label) throws InterfaceException, DeviceException;
		
	@RemoteMethod
	public void delFuncionario(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public FuncionarioRep getFuncionario(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;
	
	/**
	 * Takes indexInicial, the position the returned employee list starts from, instead of
	 * returning every employee in one call.
	 */
	@RemoteMethod
	public List<FuncionarioRep> getFuncionarios(UsuarioRep admin, int indexInicial) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void setData(UsuarioRep admin, Date date) throws InterfaceException, DeviceException;

	@RemoteMethod
	public Date getData(UsuarioRep admin) throws InterfaceException, DeviceException;

	/**
	 * Sets the daylight-saving period by a start and an end Date. disableHorarioVerao takes no
	 * dates at all.
	 */
	@RemoteMethod
	public void setHorarioVerao(UsuarioRep admin, Date inicio, Date fim) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void disableHorarioVerao(UsuarioRep admin) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public void setSenha(UsuarioRep admin, String codigo, String senha) throws InterfaceException, DeviceException;

	@RemoteMethod
	public String getSenha(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void delSenha(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void setRFID(UsuarioRep admin, String codigo, byte[] rfid) throws InterfaceException, DeviceException;

	/**
	 * There are two setRFID overloads. The first selects the employee by codigo; this one uses
	 * empregador plus an int numrep. Both carry the card as raw bytes, and getRFID and delRFID
	 * accept only codigo.
	 */
	@RemoteMethod
	public void setRFID(UsuarioRep admin, String empregador, int numrep, byte[] rfid) throws InterfaceException, DeviceException;

	@RemoteMethod
	public byte[] getRFID(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public void delRFID(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void setOptico(UsuarioRep admin, String codigo, int numero) throws InterfaceException, DeviceException;

	/**
	 * Returns a boxed Integer while setOptico takes an int, so a caller must allow for null before
	 * unboxing the result.
	 */
	@RemoteMethod
	public Integer getOptico(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public void delOptico(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void setDigital(UsuarioRep admin, String codigo, int index, byte[] template) throws InterfaceException, DeviceException;

	/**
	 * This overload differs from the one above only by the trailing label, which makes it the
	 * asynchronous path. Both take the template as bytes plus an int index for the employee named
	 * by codigo.
	 */
	@AsyncRemoteMethod(label="Cadastro de digital: ")
	public void setDigital(UsuarioRep admin, String codigo, int index, byte[] template, @Label String label) throws InterfaceException, DeviceException;

	@RemoteMethod
	public byte[] getDigital(UsuarioRep admin, String codigo, int index) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void delDigital(UsuarioRep admin, String codigo, int index) throws InterfaceException, DeviceException;

	@AsyncRemoteMethod(label="Exclusão de digital: ")
	public void delDigital(UsuarioRep admin, String codigo, int index, @Label String label) throws InterfaceException, DeviceException;

	@RemoteMethod
	public MeiosRep getMeios(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;

	@RemoteMethod
	public RegistrosRep getRegistros(UsuarioRep admin, String codigo) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public String getBioModel(UsuarioRep admin) throws InterfaceException, DeviceException;

	@RemoteMethod
	public void delAllBio(UsuarioRep admin) throws InterfaceException, DeviceException;
	
	@RemoteMethod
	public Recursos getRecursos(UsuarioRep admin) throws InterfaceException, DeviceException;

}
