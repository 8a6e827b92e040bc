/*
 * Maps numeric command codes to the ID enum and to new IPersist objects. getCmd scans ID for the
 * constant whose value equals the code and passes it to getObj, which builds a fresh object for
 * five constants and throws CommandNotFoundException for every other one. An unknown code also
 * throws. Both decode methods run the same scan but return the constant itself, or null when
 * nothing matches: one takes a raw code, the other takes the code UtilsConvert reports for an
 * object.
 */
package update.device;

import br.com.soltefen.protocol.sal.core.ICmd;
import br.com.soltefen.protocol.sal.core.IPersist;
import br.com.soltefen.protocol.sal.core.UtilsConvert;
import br.com.soltefen.protocol.sal.exception.CommandNotFoundException;

public class DeviceCmd implements ICmd{

	@Override
	public IPersist getCmd(int cmd) throws CommandNotFoundException {
		// Linear scan over all constants. For example, 2004 stops at FETCHNEXT and yields a new
		// FetchNext.
		for (ID c : ID.values()) {
	        if (c.value == cmd) {
	        	return getObj(c);
	        }
	    }
		throw new CommandNotFoundException("Command("+cmd+") not found");
	}
	
    private IPersist getObj(ID cmd) throws CommandNotFoundException{
		// A constant that matched a code but has no case here, such as BULKCLOSE (2003), still
		// ends in CommandNotFoundException.
		switch (cmd) {
			case DESCRIPTOR:	return new Descriptor();
			case UPGRADEERR:	return new UpgradeErr();
			case UPGRADEEND: 	return new UpgradeEnd();
			case BULKOPEN: 		return new BulkOpen();
			case FETCHNEXT: 	return new FetchNext();
		default:
			throw new CommandNotFoundException("Command("+cmd.value+") not found");
		}
	}
    
	public ID decode(int cmd) {
		for (ID code : ID.values()) {
	        if (code.value == cmd) {
	        	return code;
	        }
	    }
		return null;
	}
	
	public ID decode(IPersist lwd) {
		int code = UtilsConvert.getCode(lwd);
		for (ID value : ID.values()) {
	        if (value.value == code) {
	        	return value;
	        }
	    }
		return null;
	}

	/**
	 * Values must stay unique, because each lookup returns the first constant whose value matches.
	 * Apart from that, the order of the constants does not change any lookup result.
	 */
	public enum ID {
		GETDESCRIPTOR 	(1001),
		DESCRIPTOR 		(1002),
		UPGRADEFIRMWARE	(1003),
		UPGRADEERR		(1004),
		UPGRADEEND		(1005),
		BULKOPEN		(2001),
		BULKDATA		(2002),
		BULKCLOSE		(2003),
		FETCHNEXT		(2004),
		CGETRELOGIO		(10),
		CSETRELOGIO		(11),
		CGETTOTAIS		(12),
		CGETMEMORIA		(13),
		CGETDATAHORA	(14),
		CSETHV			(15),
		CSETCOLABORADOR	(16),
		CCONECTADO1	    (17),
		CCONECTADO2	    (18),
		CCONECTADO3	    (19),
		CSETBIO		    (20),
		CMODEMPRESA     (21),
		CDELALLBIO      (22),
		CGETCOLABORADORES(23),
		CGETMAIS        (24),
		CDELCOLABORADOR (25),
		CDELBIO         (26),
		CUPBIO          (27),
		CDOWNBIO        (28),
		CSETDATAHORA    (29),
		CMODCOLABORADOR (30),
		CGETSTATUSBIO   (31),
		CGETIDS         (32),
		CGETMARCACOES   (33),
		CGETCARTAO      (34),
		CSETOPTICO      (35),
		CDELOPTICO      (36),
		CSTSEG          (37),
		CGETBIOMODEL    (38),
		RGETRELOGIO		(50),
		RGETTOTAIS		(51),
		RGETMEMORIA		(52),
		RGETDATAHORA	(53),
		RGETCOLABORADORES(54),
		RSETBIO		    (55),
		RDOWNBIO        (56),
		RGETSTATUSBIO   (57),
		RGETCARTAO      (58),
		RSETOPTICO      (59),
		RGETMARCACOES   (60),
		RGETIDS         (61),
		R            	(101),
		S           	(102),
		EDECRYPT 		(103),
		EPROTOCOL        	(104),
		ECOMMAND       (105),
		EUSB            (106),
		ETIMEOUT        (107),
		;
		public int value;
		
		private ID(int cmd){
			value = cmd;
		}
	}
 
}
