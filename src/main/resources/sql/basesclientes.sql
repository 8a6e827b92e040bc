-- Catalogo das bases de clientes: um schema por cliente (Interface/Principal.java)
CREATE DATABASE IF NOT EXISTS basesclientes;
USE basesclientes;
CREATE TABLE IF NOT EXISTS BASE (
    CD_BASE INT AUTO_INCREMENT PRIMARY KEY,
    DSSCHEMA VARCHAR(64) NOT NULL UNIQUE,
    ATIVO TINYINT NOT NULL DEFAULT 1,
    -- licenca da base (Conexao.getInformacoesCloud); DT_EXPIRACAO nula = sem expiracao
    DT_EXPIRACAO DATE,
    FL_PERMITE_AFD CHAR(1) DEFAULT 'N',
    QT_EMPRESA INT DEFAULT 1
);
