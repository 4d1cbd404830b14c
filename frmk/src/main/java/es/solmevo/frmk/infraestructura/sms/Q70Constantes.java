package es.solmevo.frmk.infraestructura.sms;

/**
 * Clase de constantes para definir valores constantes usados en la gesti&oacute;n de SMS.
 * 
 */
public class Q70Constantes
{

    /** Identificador del SMS en un mensaje en cola. */
    public static final String SMS_RESPUESTA_ID = "id";

    /** N&uacute;mero de tel&eacute;fono para el cual venia el mensaje. */
    public static final String SMS_RESPUESTA_TELEFONO = "telefono";

    /** Texto con la respuesta. */
    public static final String SMS_RESPUESTA_TEXTO = "texto";

    /** Fecha en la que podemos recogerlo del buzon de pasarela. */
    public static final String SMS_RESPUESTA_TIMESTAMP = "fecha";

    /** Identifica el remitente como aplicaci&oacute;n. de forma que existir&aacute; un identificador de sesi&oacute;n remoto. */
    public static final Integer REMITENTE_APLICACION = new Integer(1);

    /**
     * Identifica el remitente como usuario. De esa forma el identificador de sesi&oacute;n hace referencia a un usuario concreto por
     * norma general.
     */
    public static final Integer REMITENTE_NORMAL = new Integer(0);

    /** Identificador de componente SMS para la carga del fichero de configuraci&oacute;n. */
    public static final String ID_COMPONENTE = "gestorSMS";
}
