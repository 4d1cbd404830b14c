-- Tabla de codigos del ejemplo. H2 ejecuta este fichero en cada conexion (INIT del URL del data
-- source en WEB-INF/jetty-env.xml): por eso crea solo si no existe y usa MERGE.
CREATE TABLE IF NOT EXISTS COLORES (CODIGO VARCHAR(10), IDIOMA VARCHAR(2), NOMBRE VARCHAR(40), PRIMARY KEY (CODIGO, IDIOMA));
MERGE INTO COLORES (CODIGO, IDIOMA, NOMBRE) KEY (CODIGO, IDIOMA) VALUES
  ('R', 'es', 'Rojo'), ('V', 'es', 'Verde'), ('A', 'es', 'Azul'),
  ('R', 'en', 'Red'), ('V', 'en', 'Green'), ('A', 'en', 'Blue');
