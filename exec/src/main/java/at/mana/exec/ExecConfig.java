package at.mana.exec;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * Configuration class to register spring components
 */
@Configuration
@PropertySource({ "classpath:exec-config.properties" })
@ComponentScan(basePackages = { "at.mana.exec" })
public class ExecConfig {
	
}
