/*
 * Protocol commands with numeric wire codes; get looks a code up by linear search and returns null
 * if no constant matches.
 */
package jrdi.domain;

/**
 * Comandos possveis de serem enviados
 *
 */
public enum CMD {
    HANDSHAKE(10), DONE(11), READY(12), DESCRIPTOR(20),
    KEEPALIVE(30), STATUS(40), NCK(400), NF(404),
    EXCEPTION(66), APP(100);
    public int code;
    
    CMD(int code){
        this.code = code;
    }
    
    public static CMD get(int code){
        for(CMD cmd : CMD.values())
            if(cmd.code == code)
                return cmd;
        return null;
    }
}
