package org.vallatra;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Component scanning starts from this package, so the controllers and DAOs under org.vallatra
 * are found.
 */
@SpringBootApplication
public class VallaTraApp 
{
    public static void main( String[] args )
    {
        SpringApplication.run(VallaTraApp.class, args);
    }
}
