package com.example.demo;

import org.vallatra.VallaTraApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

@RunWith(SpringJUnit4ClassRunner.class)
@SpringBootTest(classes = VallaTraApp.class)
@WebAppConfiguration
public class DemoApplicationTests {

	/**
	 * Passes as long as the Spring context built from VallaTraApp starts without error.
	 */
	@Test
	public void contextLoads() {
	}

}
