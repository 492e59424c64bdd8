/*
 * Declares a Feign HTTP client for menu administration under the "/menu" prefix. Add and update
 * take a Menu as the request body, enable, disable and delete put a menu id in the path, and the
 * three tree queries turn a DTO into query parameters. Every reply is wrapped in ResponseVo:
 * Boolean for writes and state changes, a list of AuthMenu for the trees, and String for reset.
 * The interface holds no state, so calls need no set order.
 */
package com.jalnovia.aisquare.aisp.security.menu.service;

import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.menu.dto.CheckedMenuQueryDto;
import com.jalnovia.aisquare.aisp.security.menu.dto.MenuQueryDto;
import com.jalnovia.aisquare.aisp.security.menu.entity.Menu;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The order of these annotations has no effect. For example, enable(3) is sent as POST
 * /menu/enable/3, and checkTree sends GET /menu/checked/tree with the menuIds in the query string.
 * Reset sends no body or parameters.
 */
@RequestMapping("/menu")
@FeignClient(name = "MenuCommonService")
@Api(tags = "菜单资源管理")
public interface MenuCommonService {

    /**
     * 添加数据
     */
    @PostMapping("/add")
    ResponseVo<Boolean> save(@RequestBody Menu menu);

    /**
     * 更新数据
     */
    @PostMapping("/update")
    ResponseVo<Boolean> update(@RequestBody Menu menu);

    /**
     * 启用菜单
     */
    @PostMapping(value = "/enable/{menuId}")
    ResponseVo<Boolean> enable(@PathVariable("menuId") Long menuId);

    /**
     * 禁用菜单
     */
    @PostMapping(value = "/disable/{menuId}")
    ResponseVo<Boolean> disable(@PathVariable("menuId") Long menuId);

    /**
     * 删除数据
     */
    @PostMapping(value = "/delete/{id}")
    ResponseVo<Boolean> deleteById(@PathVariable Long id);

    /**
     * 菜单选项树查询
     */
    @GetMapping(value = "/option/tree")
    ResponseVo<List<AuthMenu>> optionTree(@SpringQueryMap MenuQueryDto dto);

    /**
     * 菜单树查询
     */
    @GetMapping(value = "/tree")
    ResponseVo<List<AuthMenu>> tree(@SpringQueryMap MenuQueryDto dto);

    /**
     * 选中菜单树查询
     */
    @GetMapping(value = "/checked/tree")
    ResponseVo<List<AuthMenu>> checkTree(@SpringQueryMap CheckedMenuQueryDto dto);

    /**
     * 重置
     */
    @PostMapping(value = "/reset")
    ResponseVo<String> reset();
}
