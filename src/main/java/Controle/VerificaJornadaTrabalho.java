package Controle;

import Banco.Conexao;

import Modelo.Jornada;
import Modelo.Periodo;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Decides whether a punch time falls inside the tolerance windows of the employee's scheduled
 * periods. It uses the special schedule when one exists.
 */
public class VerificaJornadaTrabalho {
	
	private Conexao conexao;
	
	public VerificaJornadaTrabalho(Conexao conexao){
		this.conexao = conexao;
	}
	
	/**
	 * Returns true when the punch fits a window or when today has no periods. It returns false on
	 * SQLException or when nothing matches.
	 */
	public boolean verificaJornadas(int cdFuncionario, Date data){
		boolean retorno = false;
		Jornada jornada[] = {null,null};
		Jornada jornadaEspecial[] = {null,null};
		ArrayList periodoDoDia = null;
		ArrayList periodoDiaAnt = null;
		
	try{
		//Buscando tolerancias do funcionario
		int vetor[] = conexao.buscaBloqueioFunc(cdFuncionario);
		//Buscar Jornada Especial
		jornadaEspecial = conexao.verificaJornadaEspecial(cdFuncionario, data);	
		//Buscar Jornada Normal
		jornada = conexao.verificaJornada(cdFuncionario, data);
						
		// A special schedule takes the employee's tolerances when a normal schedule array came
		// back, otherwise a fixed 10 minutes on every side.
		if(jornadaEspecial[0]!=null ){
			if(jornada != null){
				//Setar tolerancia da Jornada Normal
				jornadaEspecial[0].setTolEntAntes(vetor[0]);;
				jornadaEspecial[0].setTolEntDepois(vetor[1]);
				jornadaEspecial[0].setTolSaidaAntes(vetor[2]);;
				jornadaEspecial[0].setTolSaidaDepois(vetor[3]);
			}else{
				//Seta tolerancia de 10 minutos
				jornadaEspecial[0].setTolEntAntes(10);;
				jornadaEspecial[0].setTolEntDepois(10);
				jornadaEspecial[0].setTolSaidaAntes(10);;
				jornadaEspecial[0].setTolSaidaDepois(10);
			}
		}
		
		//VERIFICA A JORNADA NORMAL
		if(jornadaEspecial[0] == null && jornadaEspecial[1] == null){
	
			// When both returned schedules share cdJornada, the previous-day list is the same
			// object as today's. Otherwise the previous day's periods are fetched for data minus
			// one day.
			if(jornada[0].getCdJornada() == jornada[1].getCdJornada()){
				//BUSCAR PERIODOS DO DIA.
				periodoDoDia = conexao.buscaPeriodos(data, cdFuncionario);
				//BUSCAR PERIODOS DO DIA ANTERIOR.
				periodoDiaAnt= periodoDoDia;
			}else{
				//BUSCAR PERIODOS DO DIA.
				periodoDoDia = conexao.buscaPeriodos(data, cdFuncionario);
				//BUSCAR PERIODOS DO DIA ANTERIOR.
				
				Calendar dataMenos = Calendar.getInstance();
				dataMenos.setTime(data);
				dataMenos.add(Calendar.DATE,-1);
				
				periodoDiaAnt = conexao.buscaPeriodos(dataMenos.getTime(), cdFuncionario);
				
			}
			//Verificar Marcacao.
			retorno = verificaPeriodos(cdFuncionario,data,periodoDoDia,periodoDiaAnt,jornada,vetor);
			return retorno;
		}
		//VERIFICA A JORNADA ESPECIAL
		else if(jornadaEspecial[0] != null){
			// If only index 0 is set, it is copied into index 1, so the comparison below reuses
			// today's periods.
			if(jornadaEspecial[1] == null)
				jornadaEspecial[1] = jornadaEspecial[0];
			
			if(jornadaEspecial[0].getCdJornada() == jornadaEspecial[1].getCdJornada()){
				
				//BUSCA OS PERIODOS DO DIA.
				periodoDoDia = conexao.buscaPeriodosJornadaEspecial(data, cdFuncionario);
				//BUSCAR PERIODOS DO DIA ANTERIOR.
				periodoDiaAnt = periodoDoDia;
			}else{
				
				//BUSCA OS PERIODOS DO DIA.
				periodoDoDia = conexao.buscaPeriodosJornadaEspecial(data, cdFuncionario);
				//BUSCAR PERIODOS DO DIA ANTERIOR.
				
				Calendar dataMenos = Calendar.getInstance();
				dataMenos.setTime(data);
				dataMenos.add(Calendar.DATE,-1);
				
				periodoDiaAnt = conexao.buscaPeriodosJornadaEspecial(dataMenos.getTime(), cdFuncionario);
			}
			//Verificar Marcacao.
			retorno = verificaPeriodos(cdFuncionario,data,periodoDoDia,periodoDiaAnt,jornadaEspecial,vetor);
			return retorno;
		}
		else{
			// Reached when only jornadaEspecial[1] is set. The punch is accepted without any
			// check.
			return true;
		}
		
	}catch(SQLException e){
		e.printStackTrace();
	}
	return retorno;	
	}
		
		private boolean verificaPeriodos(int cdFuncionario,Date data,ArrayList periodoDoDia,ArrayList periodoDiaAnt,Jornada jornada[],int[]vetor){
		boolean retorno = false;
		long diferenca;
		
		//BUSCA O DIA ANTERIOR.
		Calendar dataMenos = Calendar.getInstance();
		dataMenos.setTime(data);
		dataMenos.add(Calendar.DATE,-1);
		
		// Starting at Long.MAX_VALUE guarantees that the first period wins. If the previous day
		// has no periods, diferenca stays at MAX and the 12-hour branch is skipped.
		diferenca = Long.MAX_VALUE;
		// The period whose exit is nearest 23:59:59 of the previous day is its last exit. For
		// exits at 12:00 and 18:00 the gaps are about 12 h and 6 h, so 18:00 is chosen.
		dataMenos.set(Calendar.HOUR_OF_DAY, 23); //Colocando a variavel data como ultima hora do dia anterior	
		dataMenos.set(Calendar.MINUTE, 59);
		dataMenos.set(Calendar.SECOND, 59);
		
		Calendar dataPeriodo = Calendar.getInstance(); //Criando uma nova data para ser o ultimo periodo
		dataPeriodo.set(Calendar.DAY_OF_MONTH, dataMenos.get(Calendar.DAY_OF_MONTH));
		dataPeriodo.set(Calendar.MONTH, dataMenos.get(Calendar.MONTH));
		dataPeriodo.set(Calendar.YEAR, dataMenos.get(Calendar.YEAR));
		
		Periodo periodoMax = null;
		
		/*Monta uma data contendo a ultima saida do dia anterior*/
		Calendar dtPeriodoMax;
		
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		
		//PEGANDO A ULTIMA SAIDA DO DIA ANTERIOR
		//SE HAVER MARCACOES NO DIA ANTERIOR.
		if(!periodoDiaAnt.isEmpty()){
			for (int i = 0; i < periodoDiaAnt.size(); i++) {
				Periodo periodo = (Periodo)periodoDiaAnt.get(i);
				dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours()); //Pegando a hora em cada periodo
				dataPeriodo.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes()); //Pegando o minuto de cada periodo para setar na data
				if((dataMenos.getTimeInMillis()-dataPeriodo.getTimeInMillis() )< diferenca){
					diferenca = dataMenos.getTimeInMillis()-dataPeriodo.getTimeInMillis();
					periodoMax = periodo;
				}
			}
			dtPeriodoMax = Calendar.getInstance();
			dtPeriodoMax.set(Calendar.DAY_OF_MONTH, dataMenos.getTime().getDate());
			dtPeriodoMax.set(Calendar.MONTH, dataMenos.getTime().getMonth());
			dtPeriodoMax.set(Calendar.YEAR, dataMenos.getTime().getYear()+1900);
			dtPeriodoMax.set(Calendar.HOUR_OF_DAY, periodoMax.getHrSaida().getHours());
			dtPeriodoMax.set(Calendar.MINUTE, periodoMax.getHrSaida().getMinutes());
			dtPeriodoMax.set(Calendar.SECOND, 0);
			/*Esta Variavel guarda a data atual que é passada como parâmetro*/
			Calendar dataMarcacao = Calendar.getInstance();
			dataMarcacao.setTime(data);


			//CALCULANDO TEMPO ENTRE MARCACOES.
			diferenca = dataMarcacao.getTimeInMillis() - dtPeriodoMax.getTimeInMillis(); //Faz a diferença da ultima dataPeriodo do dia anterior
		}
		
		//VERIFICAR SE A MARCACAO ESTA DENTRO DOS INTERVALOS DE TOLERANCIA
		//SE HAVER PERIODOS NO DIA ATUAL.
		if(!periodoDoDia.isEmpty()){ //Se o dia atual possui periodos
			
			//SE A MARCACAO ESTIVER A MENOS DE 12 HORAS DA ULTIMA SAIDA DO DIA ANTERIOR, VERIFICAR INTERVALOS COM HORARIO DO DIA ANTERIOR.
			if(diferenca/60000 < 720L){ //Diferenca menor que 720 minutos
				Calendar dtTolAntes,dtTolDepois,dtMarcacao;
				
				dtTolAntes = Calendar.getInstance();
				dtTolDepois = Calendar.getInstance();
				
				dtMarcacao = Calendar.getInstance();
				dtMarcacao.setTime(data);
				
				//PASSA PELO LAÇO VARRENDO TODOS OS PERIODOS DO DIA ANTERIOR VERIFICANDO SE A MARCACAO ESTA DENTRO DE ALGUM INTERVALO.
				for(int t = 0; t < periodoDiaAnt.size() ; t++){
					Periodo periodo = (Periodo)periodoDiaAnt.get(t);
					
					//VERIFICANDO HORARIO DO PERIODO DE ENTRADA.
					dataPeriodo.setTime(data);
					dataPeriodo.add(Calendar.DATE,-1);
					dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours()); //Pegando a hora em cada periodo
					dataPeriodo.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes()); //Pegando o minuto de cada periodo para setar na data
					
					dtTolAntes.setTime(dataPeriodo.getTime());
					dtTolDepois.setTime(dataPeriodo.getTime());
					
					//DEFINE O INTERVALO DE TOLERANCIA ANTES E DEPOIS DO HORARIO PREVISTO.
					dtTolAntes.add(Calendar.MINUTE,-vetor[0]);
					// The window is inclusive at both ends. For entry 08:00 with vetor[0]=10 and
					// vetor[1]=5 it runs from 07:50 to 08:05.
					dtTolDepois.add(Calendar.MINUTE,vetor[1]);

					//VERIFICA SE A MARCACAO ATUAL ESTA DENTRO DO INTERVALO.
					if(dtMarcacao.getTimeInMillis() >= dtTolAntes.getTimeInMillis() && 
							dtMarcacao.getTimeInMillis() <= dtTolDepois.getTimeInMillis()){
						System.out.println("Marcacao V\u00e1lida Horario Entrada2:"+new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(dataPeriodo.getTime()));
						retorno = true;
						return retorno;
					}
					
					//VERIFICANDO HORARIO DO PERIODO DE SAIDA.
					dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours()); //Pegando a hora em cada periodo
					dataPeriodo.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes()); //Pegando o minuto de cada periodo para setar na data
					
					dtTolAntes.setTime(dataPeriodo.getTime());
					dtTolDepois.setTime(dataPeriodo.getTime());
					
					//DEFINE O INTERVALO DE TOLERANCIA ANTES E DEPOIS DO HORARIO PREVISTO.
					dtTolAntes.add(Calendar.MINUTE,-vetor[2]);
					dtTolDepois.add(Calendar.MINUTE,vetor[3]);

							
					//VERIFICA SE A MARCACAO ATUAL ESTA DENTRO DO INTERVALO.
					if(dtMarcacao.getTimeInMillis() >= dtTolAntes.getTimeInMillis() && 
							dtMarcacao.getTimeInMillis() <= dtTolDepois.getTimeInMillis()){
						System.out.println("Marcacao V\u00e1lida Horario Saida2:"+new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(dataPeriodo.getTime()));
						retorno = true;
						return retorno;
					}
				}//for
			
			}
			{
		//VERIFICAR INTERVALOS DO DIA ATUAL
			Calendar dtTolAntes,dtTolDepois,dtMarcacao;
			
			dtTolAntes = Calendar.getInstance();
			dtTolDepois = Calendar.getInstance();
			
			dtMarcacao = Calendar.getInstance();
			dtMarcacao.setTime(data);
			
			//PASSA PELO LAÇO VARRENDO TODOS OS PERIODOS DO DIA ATUAL VERIFICANDO SE A MARCACAO ESTA DENTRO DE ALGUM INTERVALO.
			for(int t = 0; t < periodoDoDia.size() ; t++){
				Periodo periodo = (Periodo)periodoDoDia.get(t);
				
				//VERIFICANDO HORARIO DO PERIODO DE ENTRADA.
				dataPeriodo.setTime(data);
				dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrEntrada().getHours()); //Pegando a hora em cada periodo
				dataPeriodo.set(Calendar.MINUTE, periodo.getHrEntrada().getMinutes());
				
				dtTolAntes.setTime(dataPeriodo.getTime());
				dtTolDepois.setTime(dataPeriodo.getTime());
				
				//DEFINE O INTERVALO DE TOLERANCIA ANTES E DEPOIS DO HORARIO PREVISTO.
				dtTolAntes.add(Calendar.MINUTE,-vetor[0]);
				dtTolDepois.add(Calendar.MINUTE,vetor[1]);
						
				//VERIFICA SE A MARCACAO ATUAL ESTA DENTRO DO INTERVALO.
				if(dtMarcacao.getTimeInMillis() >= dtTolAntes.getTimeInMillis() && 
					dtMarcacao.getTimeInMillis() <= dtTolDepois.getTimeInMillis()){
					System.out.println("Marcacao V\u00e1lida Horario Entrada1:"+new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(dataPeriodo.getTime()));
					retorno = true;
					return retorno;
				}
				
				//VERIFICANDO HORARIO DO PERIODO DE SAIDA.
				dataPeriodo.setTime(data);
				dataPeriodo.set(Calendar.HOUR_OF_DAY, periodo.getHrSaida().getHours()); //Pegando a hora em cada periodo
				dataPeriodo.set(Calendar.MINUTE, periodo.getHrSaida().getMinutes());
						
				dtTolAntes.setTime(dataPeriodo.getTime());
				dtTolDepois.setTime(dataPeriodo.getTime());
				
				//DEFINE O INTERVALO DE TOLERANCIA ANTES E DEPOIS DO HORARIO PREVISTO.
				dtTolAntes.add(Calendar.MINUTE,-vetor[2]);
				dtTolDepois.add(Calendar.MINUTE,vetor[3]);

				//VERIFICA SE A MARCACAO ATUAL ESTA DENTRO DO INTERVALO.
				if(dtMarcacao.getTimeInMillis() >= dtTolAntes.getTimeInMillis() && 
						dtMarcacao.getTimeInMillis() <= dtTolDepois.getTimeInMillis()){
					System.out.println("Marcacao V\u00e1lida Horario Saida1:"+new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(dataPeriodo.getTime()));
					retorno = true;
					return retorno;	
				}
				
			}//for			
		}
		
		}else{
			// With no periods today the punch is accepted, whatever the previous day holds.
			retorno = true;
		}
		
		return retorno;
	}
}
